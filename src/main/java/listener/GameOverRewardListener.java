/*
 * Handles the reward callback j for a result screen. It sets the owner's rewardedShown flag and,
 * while the owner still has a view binding, hides the video ad button and its progress view.
 */
package listener;

import android.view.View;

import app.quiz.GameOverFragment;

import com.google.android.gms.internal.ads.vi0;

import q4.o_2;

/**
 * Reward callbacks of the result screens; kind 6 is the game-over screen's rewarded video: the
 * hints are already added by the ad callback, so it marks the video used and hides its button.
 */
public final class GameOverRewardListener implements o_2 {
    public final int kind;
    public final GameOverFragment owner;

    public GameOverRewardListener(int kind, GameOverFragment owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void j(vi0 rewardItem) {
        owner.rewardedShown = true;
        // The binding can be null once the fragment's view is gone; the flag above is still set in
        // that case.
        if (owner.binding != null) {
            owner.binding.videoAdButton.setVisibility(View.GONE);
            owner.binding.videoProgress.setVisibility(View.GONE);
        }
    }
}
