/*
 * Base for assets whose source text sits behind a provider that may be attached after
 * construction. Setting the source also records the call that made the change, and reading the
 * text returns null until a provider is set. StringSourceProvider is the plain-string provider,
 * and its equality depends only on its text.
 */
package com.belbelio.mgd.core.asset;

import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.kapi.extended.AssetTableSpec;

import java.io.Serializable;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Base class used by assets that have associated source and would like to show
 * that to the user.
 */
public abstract class SourceAsset extends AbstractAssetItem {
	private static final long serialVersionUID = 6374692521507164497L;

	// Nullable as it is sometimes set at a later time.
	protected ISourceProvider sourceProvider;

	protected SourceAsset(@NonNull AssetTableSpec assetSpec, @NonNull ISnapshotAssetParent snapshotAssetParent,
			@NonNull FunctionCall createdByFunction, @NonNull UniqueInstanceId uniqueInstanceId, long id) {
		super(assetSpec, snapshotAssetParent, createdByFunction, uniqueInstanceId, id);
	}

	public String getSource() {
		// The provider stays null until setSource runs, so callers of getSource must handle a null
		// result.
		if (this.sourceProvider != null) {
			return this.sourceProvider.getConcatenatedString();
		} else {
			return null;
		}
	}

	public @Nullable ISourceProvider getSourceProvider() {
		return this.sourceProvider;
	}

	public void setSource(@NonNull FunctionCall lastModification, @NonNull ISourceProvider sourceProvider) {
		// The modifying call is recorded alongside the provider change, so the asset's
		// modification tracking reflects source updates.
		this.setPreviousModificationFunction(lastModification);
		this.sourceProvider = sourceProvider;
	}

	/**
	 * To support multiple potential source types
	 */
	public interface ISourceProvider extends Serializable {
		public @NonNull String getConcatenatedString();
	}

	public static final class StringSourceProvider implements ISourceProvider {
		private static final long serialVersionUID = 1159866921853554850L;

		private final @NonNull String string;

		public StringSourceProvider(@NonNull String string) {
			this.string = string;
		}

		/**
		 * equals and hashCode both use only the wrapped string, so two providers holding the same
		 * text compare equal and hash alike.
		 */
		@Override
		public boolean equals(Object obj) {
			if (obj instanceof StringSourceProvider) {
				return ((StringSourceProvider) obj).string.equals(this.string);
			} else {
				return false;
			}
		}

		@Override
		public @NonNull String getConcatenatedString() {
			return this.string;
		}

		@Override
		public int hashCode() {
			return this.string.hashCode();
		}
	}
}
