/*
 * Exports a trace as text: one header line naming the trace, then one tab-separated line per call
 * giving its index, current context handle in hex, pid, tid, start and stop timestamps, return
 * value, and name with arguments.
 */
package com.belbelio.mgd.core.target.data;

import java.io.PrintWriter;
import java.io.Serializable;

import org.eclipse.jdt.annotation.NonNull;

public class TraceWriter
{

	public static void write(@NonNull TraceDataModel model, @NonNull PrintWriter out)
	{
		// write file header
		StringBuilder sb = new StringBuilder();
		sb.append("Export generated from trace file: ").append(model.getModelName()).append('\n'); //$NON-NLS-1$
		out.println(sb.toString());

		TraceStateSnapshot snapshot = new SynchronousTraceStateSnapshot(model);

		for(int i=0; i < model.count(); i++)
		{
			// Selecting each call in turn moves the snapshot to call i, so the context column
			// shows the context current at that call.
			snapshot.setSelectedFunction(i);
			String returnValueAsString = null;
			sb.setLength(0);

			FunctionCall fc = model.getCallItem(i);

			sb.append(i).append('\t');
			sb.append("0x").append(Long.toHexString(snapshot.getCurrentContext().getHandle())).append('\t'); //$NON-NLS-1$
			sb.append(fc.getPid()).append('\t');
			sb.append(fc.getTid()).append('\t');
			sb.append(fc.getTimestampStart()).append('\t');
			sb.append(fc.getTimestampStop()).append('\t');

			Serializable returnValue = fc.getReturnValue();
			if(returnValue != null) {
				returnValueAsString = returnValue.toString();
			}
			// A call with no return value writes the text null, which keeps the same number of
			// columns on every line.
			sb.append(returnValueAsString).append('\t');
			sb.append(fc.getFullNameAndArguments());

			out.println(sb.toString());
		}
	}

}
