// Stand-in for Cicerone's SupportAppNavigator (not served by any registry): written from this app's callers.
// Java, because subclasses override applyCommands both as Array<Command> and Array<out Command>.
package ru.terrakok.cicerone.android.support;

import android.content.Intent;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import java.util.ArrayList;
import java.util.List;
import ru.terrakok.cicerone.Navigator;
import ru.terrakok.cicerone.Screen;
import ru.terrakok.cicerone.commands.Back;
import ru.terrakok.cicerone.commands.BackTo;
import ru.terrakok.cicerone.commands.Command;
import ru.terrakok.cicerone.commands.Forward;
import ru.terrakok.cicerone.commands.Replace;

/**
 * Shows fragment screens in containerId, each Forward as a back stack entry named by its screen key;
 * screens with an activity intent start that activity. Back with an empty back stack ends the activity.
 */
public class SupportAppNavigator implements Navigator {
    protected final FragmentActivity activity;
    protected final FragmentManager fragmentManager;
    protected final int containerId;
    /** Names of the back stack entries, kept in step while a batch runs. */
    private final List<String> stack = new ArrayList<>();

    public SupportAppNavigator(FragmentActivity activity, int containerId) {
        this(activity, activity.getSupportFragmentManager(), containerId);
    }

    public SupportAppNavigator(FragmentActivity activity, FragmentManager fragmentManager, int containerId) {
        this.activity = activity;
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
    }

    @Override
    public void applyCommands(Command[] commands) {
        fragmentManager.executePendingTransactions();
        stack.clear();
        for (int i = 0; i < fragmentManager.getBackStackEntryCount(); i++) {
            stack.add(fragmentManager.getBackStackEntryAt(i).getName());
        }
        for (Command command : commands) applyCommand(command);
    }

    protected void applyCommand(Command command) {
        if (command instanceof Forward) {
            Intent intent = ((SupportAppScreen) ((Forward) command).getScreen()).getActivityIntent(activity);
            // This stub starts the intent without first checking that any activity resolves it, so
            // an unresolved intent throws. The library checks resolution first and passes an
            // unresolved intent to an overridable hook instead of starting it.
            if (intent != null) activity.startActivity(intent);
            else fragmentForward((Forward) command);
        } else if (command instanceof Replace) {
            Intent intent = ((SupportAppScreen) ((Replace) command).getScreen()).getActivityIntent(activity);
            if (intent != null) {
                activity.startActivity(intent);
                activity.finish();
            } else fragmentReplace((Replace) command);
        } else if (command instanceof BackTo) {
            backTo((BackTo) command);
        } else if (command instanceof Back) {
            fragmentBack();
        }
    }

    protected void fragmentForward(Forward command) {
        SupportAppScreen screen = (SupportAppScreen) command.getScreen();
        fragmentManager.beginTransaction()
                .replace(containerId, createFragment(screen))
                .addToBackStack(screen.getScreenKey())
                .commit();
        stack.add(screen.getScreenKey());
    }

    protected void fragmentReplace(Replace command) {
        SupportAppScreen screen = (SupportAppScreen) command.getScreen();
        Fragment fragment = createFragment(screen);
        if (stack.isEmpty()) {
            fragmentManager.beginTransaction().replace(containerId, fragment).commit();
        } else {
            fragmentManager.popBackStack();
            stack.remove(stack.size() - 1);
            fragmentManager.beginTransaction()
                    .replace(containerId, fragment)
                    .addToBackStack(screen.getScreenKey())
                    .commit();
            stack.add(screen.getScreenKey());
        }
    }

    protected void fragmentBack() {
        if (stack.isEmpty()) {
            activityBack();
        } else {
            fragmentManager.popBackStack();
            stack.remove(stack.size() - 1);
        }
    }

    protected void activityBack() {
        activity.finish();
    }

    protected void backTo(BackTo command) {
        Screen screen = command.getScreen();
        int index = screen == null ? -1 : stack.lastIndexOf(screen.getScreenKey());
        if (index == -1) {
            fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            stack.clear();
        } else {
            fragmentManager.popBackStack(stack.get(index), 0);
            stack.subList(index + 1, stack.size()).clear();
        }
    }

    protected Fragment createFragment(SupportAppScreen screen) {
        Fragment fragment = screen.getFragment();
        if (fragment != null) return fragment;
        FragmentParams params = screen.getFragmentParams();
        if (params == null) throw new IllegalArgumentException("No fragment for screen " + screen.getScreenKey());
        fragment = fragmentManager.getFragmentFactory().instantiate(activity.getClassLoader(), params.fragmentClass.getName());
        fragment.setArguments(params.arguments);
        return fragment;
    }
}
