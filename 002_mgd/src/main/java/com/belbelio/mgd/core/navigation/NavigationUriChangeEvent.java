package com.belbelio.mgd.core.navigation;

import com.belbelio.mgd.core.target.data.CompletableProgressFuture;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.data.TraceDataModel;
import com.belbelio.mgd.core.target.data.TraceStateSnapshot;
import com.belbelio.mgd.core.target.io.AbstractTarget;

import java.util.function.BiFunction;
import java.util.function.Function;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Event passed to listeners when the selected navigation URI changes. It carries the old and new
 * URIs, the object that started the change, and a future for the matching trace state snapshot.
 */
public class NavigationUriChangeEvent
{
    private final @Nullable NavigationUri                  oldNavigationUri;
    private final @Nullable NavigationUri                  newNavigationUri;
    private final @NonNull Object                          origin;
    private final @NonNull CompletableProgressFuture<@Nullable TraceStateSnapshot> traceStateSnapshotUpdate;

    /**
     * @param_in oldNavigationUri old URI or null (if not selected in history)
     * @param_in newNavigationUri new URI or null (if not selected in history)
     * @param_in origin Originating object to track loopback
     * @param_in traceStateSnapshotU, if provided will be used for signalling the event,
     * useful if you want to chain an old event's traceStateSnapshot future to this one,
     * Default may be 'null' which is appropriate for single event flows
     */
    public NavigationUriChangeEvent (final @Nullable NavigationUri oldNavigationUri, final @Nullable NavigationUri newNavigationUri, final @NonNull Object origin,
                                     final @Nullable CompletableProgressFuture<@Nullable TraceStateSnapshot> traceStateSnapshotU)
    {
        super ();

        this.newNavigationUri = newNavigationUri;
        this.oldNavigationUri = oldNavigationUri;
        this.origin = origin;
        // A null argument gets a fresh future, so getTraceStateSnapshotReady never returns null. A
        // caller-supplied future is shared as is, so completing it here also completes it for any
        // earlier event chained to it.
        if (traceStateSnapshotU == null)
        {
            this.traceStateSnapshotUpdate = new CompletableProgressFuture<> ();
        }
        else
        {
            this.traceStateSnapshotUpdate = traceStateSnapshotU;
        }

        // Without a new model there is no snapshot to wait for, so signal immediately
        getNewModel (newModel ->
                     {
                         // getNewModel also passes null when there is no new URI, so both "no URI"
                         // and "URI without a model" complete the future at once with a null
                         // snapshot. If a model is present, the future stays open for someone else
                         // to complete.
                         if (newModel == null)
                         {
                             this.traceStateSnapshotUpdate.complete (null);
                         }
                         return null;
                     });
    }

    /** Returns true if the originating object was *not* 'here'
     *
     * @param_in here Input Object to compare against originating object
     * @param_return returns true if not originated 'here' else false
     */
    public boolean didNotOriginateHere (final @NonNull Object here)
    {
        // This compares identity, not equals(). A listener must pass the same instance it gave as
        // origin, or it will see its own events as coming from elsewhere.
        if (here != this.origin)
        {
            return true;
        }

        return false;
    }

    /** @returns The new navigation Uri (could be 'null')
     */
    public @Nullable NavigationUri getNewNavigationUri ()
    {
        return this.newNavigationUri;
    }

    /** @returns The old navigation Uri (could be 'null')
     */
    public @Nullable NavigationUri getOldNavigationUri ()
    {
        return this.oldNavigationUri;
    }

    /** @returns The traceStateSnapshot which should be signaled with arrival of new data
     */
    public @NonNull CompletableProgressFuture<@Nullable TraceStateSnapshot> getTraceStateSnapshotReady ()
    {
        return this.traceStateSnapshotUpdate;
    }

    /** @returns The originating object for the navigation event
     */
    public @NonNull Object getOrigin ()
    {
        return this.origin;
    }

    /** @returns invoked functor of target for a given navigation event, or functor invoked with null
     * when there is no new navigation URI.
     */
    public <ReturnType> ReturnType getNewTarget (final @NonNull Function<@Nullable AbstractTarget, ReturnType> functor)
    {
        // With no new URI the functor still runs once, with null. Callers get one code path and
        // must handle a null target.
        return this.newNavigationUri != null ? this.newNavigationUri.getTarget (functor) : functor.apply (null);
    }

    /** @returns invoked functor of dataModel for a given navigation event, or functor invoked with null
     * when there is no new navigation URI.
     */
    public <ReturnType> ReturnType getNewModel (final @NonNull Function<@Nullable TraceDataModel, ReturnType> functor)
    {
        return this.newNavigationUri != null ? this.newNavigationUri.getModel(functor) : functor.apply (null);
    }

    /** @returns invoked functor of resolved function call for a given navigation location, or functor invoked with null
     * when there is no new navigation URI.
     */
    public <ReturnType> ReturnType getNewResolvedFunctionCall (final @NonNull Function<@Nullable FunctionCall, ReturnType> functor)
    {
        return this.newNavigationUri != null ? this.newNavigationUri.getResolvedFunctionCall(functor) : functor.apply (null);
    }

    /** @returns invoked functor of most specific (resolved) navigation item for a given location, or functor invoked with null
     * when there is no new navigation URI.
     */
    public <ReturnType> ReturnType getNewMostSpecificItem (final @NonNull Function<@Nullable INavigationElement<?>, ReturnType> functor)
    {
        return this.newNavigationUri != null ? this.newNavigationUri.getMostSpecificItem(functor) : functor.apply (null);
    }

    /** @returns invoked functor of parent item (if any) for most specific item for a given navigation location, or functor invoked with null
     * when there is no new navigation URI.
     */
    public <ReturnType> ReturnType getNewParentItem (final @NonNull Function<@Nullable INavigationElement<?>, ReturnType> functor)
    {
        return this.newNavigationUri != null ? this.newNavigationUri.getParentItem(functor) : functor.apply (null);
    }

    /** @returns invoked bi-functor of both most specific item (first) and parent (second) items (if any) for most specific item for a given navigation location,
     * or bi-functor invoked with null for both parameters when there is no new navigation URI.
     */
    public <ReturnType> ReturnType getNewMostSpecificAndParentItems (final @NonNull BiFunction<@Nullable INavigationElement<?>,
                                                                     @Nullable INavigationElement<?>, ReturnType> biFunctor)
    {
        // With no new URI both arguments are null. Otherwise the URI decides what each argument
        // is.
        return this.newNavigationUri != null ? this.newNavigationUri.getMostSpecificAndParentItems(biFunctor) : biFunctor.apply (null, null);
    }

    /** For the current old URI and the proposed new URI, acquire both old and new models and operate on them
     *
     * @param biFunctor Function that accepts and composes the old and the new model for us
     */
    public <ReturnType> ReturnType getOldAndNewModels (final @NonNull BiFunction<@Nullable TraceDataModel, @Nullable TraceDataModel, ReturnType> biFunctor)
    {
        // Either URI may be null. How that case is handled is up to NavigationUri.compareModels.
        return NavigationUri.compareModels(this.oldNavigationUri, this.newNavigationUri, biFunctor);
    }

    /** For the proposed new URI let the visitor visit it
     *
     * @param visitor to accept
     */
    public <ReturnType> ReturnType newUriAccept (final @NonNull INavigationUriVisitor<ReturnType> visitor)
    {
        // A null new URI is reported through the visitor's invalid() rather than by returning
        // null.
        return this.newNavigationUri != null ? this.newNavigationUri.accept (visitor) : visitor.invalid();
    }
}
