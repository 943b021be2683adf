package app.events;

/** Posted on EventBus once the ad manager exists, so that banners and video buttons can load. */
public final class AdsInitializedEvent {
}
