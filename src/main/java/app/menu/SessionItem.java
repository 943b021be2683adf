/*
 * A menu entry for a quiz that lives in an on-demand module. When the module is installed,
 * selecting it makes the module's code usable in the activity and opens the entry's menu, and
 * binding shows progress. Otherwise binding shows the download size and observes the module state,
 * and selecting offers an install dialog unless another module is downloading. The QuizHolder it
 * binds keeps the observer bookkeeping.
 */
package app.menu;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.LifecycleOwner;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;

import app.binding.QuizItemBinding;
import app.core2.MenuEntry;
import app.core2.ModuleInfo;
import app.debug.ModuleInstallDialogFragment;
import app.download.DynamicDelivery;
import app.download.ModuleState;
import app.language.LanguageManager;
import app.language.AppInfo;
import app.ui.ViewUtil;

import com.dralerex.states.R;
import com.google.android.play.core.splitcompat.SplitCompat;

import java.util.Locale;

public final class SessionItem extends ListItem {
    public final MenuEntry mode;
    public final ModuleInfo quiz;

    public SessionItem(MenuEntry mode, ModuleInfo quiz) {
        this.mode = mode;
        this.quiz = quiz;
    }

    @Override
    public final int getViewType() {
        return 7;
    }

    @Override
    public final boolean onSelected(MenuFragment fragment) {
        DynamicDelivery delivery = DynamicDelivery.getInstance();
        // Installed modules open the entry's menu directly.
        if (delivery.isInstalled(this.quiz.moduleName)) {
            FragmentActivity activity = fragment.requireActivity();
            if (null != this.quiz.moduleName) {
                // SplitCompat is applied only while the module's name is missing from
                // pendingModules; then every module the manager reports installed is added, so
                // later selections skip this step.
                if (!delivery.pendingModules.contains(quiz.moduleName)) {
                    SplitCompat.installActivity(activity);
                    delivery.pendingModules.addAll(delivery.manager.getInstalledModules());
                }
            }
            MenuEntry menu = this.mode;
            return fragment.navigateTo(MenuFragment.newInstance(menu));
        }
        // Not installed: only status 0 or -1 allows asking for an install, and any other status
        // does nothing.
        ModuleState state = (ModuleState) delivery.getModuleState(this.quiz.moduleName).getValue();
        boolean canRequest = state.status == 0 || state.status == -1;
        if (canRequest) {
            boolean isDownloading = false;
            // Stops at the first state with status 2; a null LiveData or value counts as not
            // downloading.
            for (Object entry : delivery.moduleStates.values()) {
                LiveData v = (LiveData) entry;
                ModuleState st = v == null ? null : (ModuleState) v.getValue();
                isDownloading = st != null && st.status == 2;
                if (isDownloading) {
                    break;
                }
            }
            // One download at a time: a running one gives a toast instead of the install dialog.
            if (isDownloading) {
                ViewUtil.showToast(fragment.getActivity(), R.string.module_error_sessions, Toast.LENGTH_SHORT);
            } else {
                fragment.showDialog(ModuleInstallDialogFragment.newInstance(this.quiz.moduleName));
            }
            // Every path that does not navigate returns false.
            return false;
        }
        return false;
    }

    @Override
    public final void bind(BaseHolder holder, Context context, LifecycleOwner fragmentManager) {
        if (!(holder instanceof QuizHolder)) {
            throw new IllegalArgumentException("Bad holder type: " + holder);
        }
        QuizHolder quizHolder = (QuizHolder) holder;
        MenuEntry info = this.mode;
        ModuleInfo quizInfo = this.quiz;
        QuizItemBinding binding = quizHolder.binding;
        binding.title.setText(info.titleRes);
        ((ImageView) binding.icon).setImageResource(info.iconRes);
        DynamicDelivery delivery = DynamicDelivery.getInstance();
        // Installed: bindMode detaches any previous module and shows progress.
        if (delivery.isInstalled(quizInfo.moduleName)) {
            quizHolder.bindMode(info);
        } else {
            DynamicDelivery deliveryMan = DynamicDelivery.getInstance();
            // The previous quiz is passed to removeObserver only when it differs from the new one, so
            // rebinding the same item keeps it.
            if (quizHolder.quiz != null &&
                    quizHolder.quiz != quizInfo) {
                deliveryMan.getModuleState(quizHolder.quiz.moduleName).removeObserver(quizHolder);
            }
            quizHolder.quiz = quizInfo;
            // mode is set as well because onChanged calls bindMode(mode) once the status becomes
            // 1.
            quizHolder.mode = info;
            Context viewContext = ((TextView) binding.sizeText).getContext();
            int i = quizHolder.quiz.sizeRes;
            // A zero size resource or no context gives 0; the integer is divided by 1024 and
            // printed with one decimal, e.g. 52428 gives "51.2" before the megabyte unit.
            int itemsToDownload = i == 0 ? 0 : (viewContext == null ? 0 :
                    viewContext.getResources().getInteger(i));
            String unit = viewContext.getString(R.string.megabyte);
            AppInfo appInfo = LanguageManager.getInstance().currentLanguage;
            // The app's chosen language, when set, decides the decimal separator; otherwise the
            // device default does.
            Locale locale = appInfo != null ? appInfo.locale : Locale.getDefault();
            String sizeText = String.format(locale, "%.1f %s", itemsToDownload / 1024f, unit);
            ((TextView) binding.sizeText).setText(sizeText);
            // Without a fragment manager, no state is observed, and the icon is left in colour.
            if (fragmentManager != null) {
                // LiveData delivers the current state to onChanged once the owner is started, and
                // drops the observer when the owner is destroyed.
                deliveryMan.getModuleState(quizHolder.quiz.moduleName).observe(fragmentManager, quizHolder);
            } else {
                ((ImageView) binding.icon).setColorFilter(null);
            }
        }
    }

}
