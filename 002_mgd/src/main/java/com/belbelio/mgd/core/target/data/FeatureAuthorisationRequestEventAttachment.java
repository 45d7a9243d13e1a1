/*
 * Holds an immutable event payload of a timestamp, a long value and a ProfessionalFeatures
 * protobuf value, all set once by the constructor and exposed through getters with no further
 * logic.
 */
package com.belbelio.mgd.core.target.data;

import com.belbelio.mgd.core.pb.v2.MgdProtosV2;
import com.belbelio.mgd.core.target.marshaller.utils.Timestamp;

import org.eclipse.jdt.annotation.NonNull;

public class FeatureAuthorisationRequestEventAttachment extends TargetEventAttachment {

	public FeatureAuthorisationRequestEventAttachment(@NonNull final Timestamp timestamp,
													  final long uniqueValue,
													  final MgdProtosV2.@NonNull ProfessionalFeatures feature) {
		this.timestamp = timestamp;
		this.uniqueValue = uniqueValue;
		this.feature = feature;
	}

	public @NonNull Timestamp getTimestamp() {
		return timestamp;
	}

	public long getUniqueValue() {
		return uniqueValue;
	}

	public MgdProtosV2.@NonNull ProfessionalFeatures getFeature() {
		return feature;
	}

	private final @NonNull Timestamp timestamp;

	/**
	 * Stored as given; nothing here checks it against other events.
	 */
	private final long uniqueValue;

	private final MgdProtosV2.@NonNull ProfessionalFeatures feature;
}
