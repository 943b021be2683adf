/*
 * Each model it builds is wired to the session that ModeRegistry returns for sessionId. When the
 * factory received a Bundle, the new model restores its state from it before being returned. The
 * extras overload delegates to the plain one.
 */
package app.quiz;

import android.os.Bundle;

import app.core2.ModeRegistry;
import app.style.QuizGame;

/**
 * Always builds QuizViewModel for the session ID, whatever class is requested.
 */
public final class QuizViewModelFactory implements androidx.lifecycle.ViewModelProvider.Factory {
    public final String sessionId;
    public final Bundle savedState;

    public QuizViewModelFactory(Bundle savedState, String str) {
        this.sessionId = str;
        this.savedState = savedState;
    }

    @Override
    public final androidx.lifecycle.ViewModel create(Class modelClass) {
        QuizGame gameSession = ModeRegistry.find(this.sessionId); // 获取游戏数据
        QuizViewModel viewModel = new QuizViewModel(gameSession); // 创建问题视图模型
        Bundle bundle = this.savedState; // 保存的状态
        if (bundle != null) {
            // Without a bundle the model keeps the session's initial state.
            viewModel.restoreState(bundle);
        }
        return viewModel;
    }

    @Override
    public final androidx.lifecycle.ViewModel create(Class modelClass, androidx.lifecycle.viewmodel.CreationExtras creationExtras) {
        return create(modelClass);
    }
}
