package com.belbelio.mgd.core.util;

import com.belbelio.mgd.core.target.data.Frame;
import com.belbelio.mgd.core.target.data.TraceDataModel;

/**
 * Told when it has been worked out whether a frame can be replayed.
 */
public interface IReplayableListener {

	/**
	 * @param model The model of the frame.
	 * @param updatedFrame The frame whose replay state is now known.
	 */
	void onReplayStateUpdated(TraceDataModel model, Frame updatedFrame);
}
