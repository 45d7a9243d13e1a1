/*
 * Records the outcome of a user-run ADB task for usage tracking. trackCompletedTask visits the
 * completed task, whether it succeeded or threw either kind of ADB exception. It stores the
 * device's manufacturer, model and SDK version, the task description, a success flag and the error
 * message, which is null on success. Nothing is recorded when the task has no device.
 */
package com.belbelio.mgd.core.analysis;

import com.belbelio.analytics.UsageStatsTracker;
import com.belbelio.analytics.UsageStatsTrackerBase;
import com.belbelio.mgd.core.adb.ADBDevice;
import com.belbelio.mgd.core.adb.ADBTaskDescription;
import com.belbelio.mgd.core.adb.ADBTaskManager;
import com.belbelio.mgd.core.adb.IADBTask;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

public class UserADBTaskTrackingProvider extends UsageStatsTrackerBase {

	public static void trackCompletedTask(final ADBTaskManager.@NonNull CompletedTask<Void> completedTask) {
		completedTask.accept(new ADBTaskManager.CompletedTask.CompletedTaskVisitor<Void>() {

			private void trackUserADBTaskData(boolean success, @Nullable String errorMessage) {
				IADBTask<Void> task = completedTask.getTask();
				ADBDevice device = task.getDevice();
				ADBTaskDescription description = task.getDescription();
				if (device != null) {
					// The provider is looked up on every call, and each field is written with a
					// set method under a fixed key rather than being added to a counter.
					UserADBTaskTrackingProvider provider = (UserADBTaskTrackingProvider)UsageStatsTracker.get(UserADBTaskTrackingProvider.class);
					provider.setString(MGDTrackingKeys.USER_ADB_TASK_DEVICE_MANUFACTURER, device.getManufacturer());
					provider.setString(MGDTrackingKeys.USER_ADB_TASK_DEVICE_MODEL, device.getModel());
					provider.setCount(MGDTrackingKeys.USER_ADB_TASK_DEVICE_SDK_VERSION, device.getSDKVersion());
					provider.setString(MGDTrackingKeys.USER_ADB_TASK_DESCRIPTION, description.getDescription());
					provider.setBoolean(MGDTrackingKeys.USER_ADB_TASK_SUCCESS, success);
					provider.setString(MGDTrackingKeys.USER_ADB_TASK_ERROR_MESSAGE, errorMessage);
				}

			}

			@Override
			public void onTaskSuccess(Void result) {
				trackUserADBTaskData(true, null);
			}

			@Override
			public void onTaskThrewInvalidADBException(IADBTask.@NonNull InvalidADBException exception) {
				trackUserADBTaskData(false, exception.getMessage());
			}

			@Override
			public void onTaskThrewADBExecutionException(IADBTask.@NonNull ADBExecutionException exception) {
				trackUserADBTaskData(false, exception.getMessage());
			}

		});
	}

	@Override
	protected String getKey() {
		// Category key that this provider hands to its base class for its data.
		return "mgd-useradbtask";
	}

}
