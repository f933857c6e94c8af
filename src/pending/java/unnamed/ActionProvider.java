package unnamed;

import android.content.Context;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.ActionMenuPresenter;

/**
 * Base class for action providers, which create the action view of a menu item. See
 * {@link android.view.MenuItem} for more information on menu items.
 */
public abstract class ActionProvider
{

    public         PresenterListener  presenter;
    public         VisibilityListener visibilityListener;
    @SuppressWarnings("unused")
    public ActionProvider(Context context)
    {}

    /**
     * Creates an action view for a menu item by delegating to the wrapped provider.
     *
     * @param forItem the item which will include the returned view
     * @return the action view
     */
    public View createActionView(MenuItem forItem)
    {
        // Assumes every instance is a MenuItemWrapper.ActionProviderWrapper. Any other subclass
        // gets a ClassCastException unless it overrides this method.
        MenuItemWrapper.ActionProviderWrapper actionView = (MenuItemWrapper.ActionProviderWrapper) this;
        return actionView.inner.onCreateActionView();
    }

    /**
     * Returns whether this provider has a sub menu for the menu item this provider is bound to.
     *
     * @return Whether this provider has a sub menu.
     */
    public boolean hasSubMenu()
    {
        return false;
    }

    /**
     * Sets a listener for changes in this ActionProvider's visibility.
     *
     * @param listener listener to set
     */
    public void setVisibilityListener(VisibilityListener listener)
    {
        // Replacing one non-null listener with another only builds a warning text. The new
        // listener is stored either way, and clearing with null passes silently.
        if (visibilityListener != null && listener != null)
        {
            StringBuilders.start("setVisibilityListener: Setting a new ActionProvider.VisibilityListener when one is already set. Are you reusing this ").append(
                    getClass().getSimpleName()).append(
                    " instance while it is still in use somewhere else?").toString();
        }
        visibilityListener = listener;
    }

    /**
     * Gets the visibility of this provider when used as an Action.
     *
     * @return the provider's visibility
     * @see #setVisibilityListener(VisibilityListener)
     */
    public boolean isVisible()
    {
        return true;
    }

    /**
     * The presenter must be an ActionMenuPresenter. When no presenter is set, this call does
     * nothing.
     */
    public void setMenuVisible(boolean visible)
    {
        if (presenter != null)
        {
            ((ActionMenuPresenter) presenter).b(visible);
        }
    }

    public interface VisibilityListener
    {
    }

    public interface PresenterListener
    {
    }
}
