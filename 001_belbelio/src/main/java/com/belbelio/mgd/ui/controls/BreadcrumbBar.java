package com.belbelio.mgd.ui.controls;

import com.belbelio.mgd.core.navigation.INavigationElement;
import com.belbelio.mgd.core.navigation.INavigationUriVisitor;
import com.belbelio.mgd.core.navigation.NavigationUri;
import com.belbelio.mgd.core.target.data.Frame;
import com.belbelio.mgd.core.target.data.FrameRenderPass;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.data.TraceDataModel;
import com.belbelio.mgd.core.target.io.AbstractTarget;
import com.belbelio.mgd.core.util.CoreLogging;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.ui.FXImages;
import com.belbelio.mgd.ui.controllers.BreadcrumbBarController;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javafx.application.Platform;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.css.PseudoClass;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.Tooltip;
import javafx.scene.image.ImageView;
import javafx.scene.layout.HBox;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * UI components for showing the current navigation URI and browsing the history of the data display.
 */
@SuppressWarnings("null")    /* [FXML]: ignore null warnings */
public class BreadcrumbBar extends HBox
{
    /** The back button. */
    @FXML
    private Button backButton;

    /** The home button. */
    @FXML
    private Button homeButton;

    /** The containing panel for the breadcrumb buttons. */
    @FXML
    private HBox breadcrumbPane;

    /** The property for the navigation URI currently shown in the breadcrumb bar. */
    private final @NonNull ObjectProperty<@Nullable NavigationUri> currentNavigationURI = new SimpleObjectProperty<>();

    /** The controller for this class. */
    private final @NonNull BreadcrumbBarController controller = new BreadcrumbBarController();

    /** Pseudo class for every breadcrumb except the last one. */
    private static final @NonNull PseudoClass MIDDLE_BREADCRUMB_PSUEDO_CLASS = (PseudoClass) NullUtils.neverNull(PseudoClass.getPseudoClass("middle-breadcrumb")); //$NON-NLS-1$

    /** Pseudo class for the final breadcrumb e.g. the one showing the frame/model/etc that has been selected, as opposed to one of its ancestors. */
    private static final @NonNull PseudoClass LAST_BREADCRUMB_PSUEDO_CLASS = (PseudoClass) NullUtils.neverNull(PseudoClass.getPseudoClass("last-breadcrumb")); //$NON-NLS-1$

    /**
     * Cache of breadcrumb buttons. Buttons are not created and disposed of every time the URI changes,
     * but are reused where possible.
     */
    private final @NonNull BreadCrumbButtonCache breadcrumbButtonCache = new BreadCrumbButtonCache();

    /**
     * Class for caching buttons. Call reset before reusing the buttons, then getButton(..) for each new
     * breadcrumb; a cached button is reused, or a new one is created if needed.
     */
    private class BreadCrumbButtonCache
    {
        /** Current cached buttons. */
        private final ArrayList<@NonNull BreadcrumbButton> buttons = new ArrayList<>();

        /** Index of the next cached button to hand out. */
        private int offset = 0;

        /**
         * Resets the offset and clears all cached buttons so that they can be reused.
         */
        private void reset()
        {
            // Rewinding the offset lets the same buttons be handed out again in the same order for
            // the next URI.
            offset = 0;

            for (BreadcrumbButton button : buttons)
            {
                // Clears the old label, tooltip and action so a button not reused cannot keep
                // navigating to an old target.
                button.reset();
            }
        }

        /**
         * Returns a cached button if we have one available, or a new button.
         *
         * @param targetElement
         *      the element to navigate to if the generated breadcrumb is clicked
         * @return
         *      the breadcrumb we use to represent the supplied target
         */
        private @NonNull BreadcrumbButton getButton(@NonNull INavigationElement<?> targetElement)
        {
            // The list only grows: a new button is created when the URI is deeper than any shown
            // so far, and spare buttons are kept for later.
            if (buttons.size() <= offset)
            {
                // Add new button.
                buttons.add(new BreadcrumbButton());
            }

            BreadcrumbButton button = buttons.get(offset);
            // Moving past the handed-out button stops it being given to two breadcrumbs in one
            // redraw.
            offset++;
            button.setTarget(targetElement);
            return button;
        }
    }

    /**
     * Class for individual breadcrumb button.
     */
    private class BreadcrumbButton extends Button
    {
        /** Tooltip showing the tooltip text of the target element. */
        private final @NonNull Tooltip tooltip = new Tooltip();

        /** Constructor. */
        private BreadcrumbButton()
        {
            getStyleClass().add("breadcrumb"); //$NON-NLS-1$
            setTooltip(tooltip);
        }

        /** Reset to use again. */
        private void reset()
        {
            // Only clears the attributes that setTarget sets.
            setOnAction(null);
            setText(null);
            tooltip.setText(null);
        }

        /** Called by the breadcrumb cache when it wants to reuse a breadcrumb for a new crumb. */
        private void setTarget(@NonNull INavigationElement<?> targetElement)
        {
            setText(targetElement.getLabelText());
            tooltip.setText(targetElement.getToolTipText());
            // The lambda captures targetElement, which is why reset clears the action before
            // reuse.
            setOnAction(e -> controller.setNavigationUri(new NavigationUri(targetElement)));
        }

        /** Set whether the button represents the last node in the URI. */
        private void setIsLastButton(boolean isLastButton)
        {
            // The two pseudo classes are always set opposite to each other, so the stylesheet can
            // style middle and last crumbs apart.
            pseudoClassStateChanged(MIDDLE_BREADCRUMB_PSUEDO_CLASS, !isLastButton);
            pseudoClassStateChanged(LAST_BREADCRUMB_PSUEDO_CLASS, isLastButton);
        }
    }

    /**
     * Constructor.
     */
    public BreadcrumbBar()
    {
        FXMLLoader fxmlLoader = new FXMLLoader(BreadcrumbBar.class.getResource("/resources/breadcrumbBar.fxml")); //$NON-NLS-1$
        fxmlLoader.setController(this);
        fxmlLoader.setRoot(this);

        try
        {
            fxmlLoader.load();
        }
        catch (IOException exception)
        {
            CoreLogging.severe(null, exception, null);
        }

        backButton.setOnAction(event -> controller.backCommand());
        backButton.disableProperty().bind(controller.getUriStackEmptyProperty());
        homeButton.setOnAction(event -> controller.homeCommand());
        homeButton.disableProperty().bind(controller.homeAvailableProperty().not());

        // Keep this bar in sync with whatever the controller thinks the URI is.
        currentNavigationURIProperty().bind(controller.currentNavigationURIProperty());
        // The redraw is deferred with runLater so it runs on the FX thread even when the
        // controller changes the URI from another thread; createBreadcrumbs asserts this.
        currentNavigationURI.addListener((observable, oldValue, newValue) -> Platform.runLater(() -> createBreadcrumbs(newValue)));
    }

    /**
     * Property for the current URI to display in the breadcrumb bar.
     *
     * @return
     *        the property for the current URI
     */
    @SuppressWarnings("null")
    public @NonNull ObjectProperty<@Nullable NavigationUri> currentNavigationURIProperty()
    {
        return currentNavigationURI;
    }

    /**
     * Redraws the breadcrumb bar for the given URI, which may be incomplete. The order of the URI components
     * is handled by the {@link INavigationUriVisitor}; one button is added per visited component.
     */
    private void createBreadcrumbs(@Nullable NavigationUri newValue)
    {
        // The pane children and the cached buttons are scene-graph state and must only be touched
        // on the FX application thread.
        assert Platform.isFxApplicationThread();
        // Resetting first makes getButton hand buttons out from the start of the cache for this
        // redraw.
        breadcrumbButtonCache.reset();
        List<@NonNull BreadcrumbButton> breadcrumbChildren = new ArrayList<>();
        // Each deeper visit calls the shallower one first, so buttons are added from the outermost
        // element (model) to the innermost. A URI down to a render pass gives model, frame, render
        // pass.
        NavigationUri.accept(newValue, new INavigationUriVisitor<Void>()
        {
            @Override
            public Void dontCare()
            {
                // A null or unrecognised URI adds no buttons, which leaves the pane empty.
                return null;
            }

            @Override
            public Void visit(@NonNull AbstractTarget target, @NonNull TraceDataModel model)
            {
                breadcrumbChildren.add(breadcrumbButtonCache.getButton(model));
                return null;
            }

            @Override
            public Void visit(@NonNull AbstractTarget target, @NonNull TraceDataModel model, @NonNull Frame frame)
            {
                visit(target, model);
                breadcrumbChildren.add(breadcrumbButtonCache.getButton(frame));

                return null;
            }

            @Override
            public Void visit(@NonNull AbstractTarget target, @NonNull TraceDataModel model, @NonNull Frame frame, @NonNull FrameRenderPass frameRenderPass)
            {
                visit(target, model, frame);
                breadcrumbChildren.add(breadcrumbButtonCache.getButton(frameRenderPass));
                return null;
            }

            @Override
            public Void visit(@NonNull AbstractTarget target, @NonNull TraceDataModel model, @NonNull Frame frame, @NonNull FrameRenderPass frameRenderPass, @NonNull FunctionCall functionCall)
            {
                visit(target, model, frame, frameRenderPass);
                breadcrumbChildren.add(breadcrumbButtonCache.getButton(functionCall));
                return null;
            }
        });

        // each breadcrumb is preceded by a separator image
        ArrayList<Node> paneNodes = new ArrayList<>(breadcrumbChildren.size() * 2);

        for (int i = 0; i < breadcrumbChildren.size(); i++)
        {
            paneNodes.add(new ImageView(FXImages.BREADCRUMB_SEPARATOR));
            BreadcrumbButton button = breadcrumbChildren.get(i);
            // Only the final crumb is marked last; with one crumb, that crumb is the last.
            button.setIsLastButton(i == (breadcrumbChildren.size() - 1));
            paneNodes.add(button);
        }

        // setAll replaces every child in one change, which also removes surplus cached buttons
        // from the pane.
        breadcrumbPane.getChildren().setAll(paneNodes);
    }
}
