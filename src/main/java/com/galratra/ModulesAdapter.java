/*
 * Renders a brochure block's modules in a RecyclerView, picking one layout per module type:
 * product grids of up to four product views, image banners, looping silent animation banners,
 * in-brochure video banners and HTML legal text. Video banners share state through the static maps
 * on GalraTraActivity (players, holders and videoPlayedDuration), all keyed by the string that
 * VideoPlayerUtils.getVideoPosition builds from the block and the banner position. Binding a video
 * banner releases any player already under its key, builds a new one, seeks it to the saved
 * position and registers both the player and the holder. Detaching saves the position and
 * unregisters the holder. The mute flag lives in VideoPlayerUtils and is applied to every
 * registered player and mute icon at once, while taps are forwarded to the listener interfaces
 * declared at the end.
 */
package com.galratra;

import android.net.Uri;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.ui.AspectRatioFrameLayout;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galratra.ui.ClickoutButton;
import com.galratra.videoplayer.VideoPlayer;
import com.galratra.videoplayer.VideoPlayerUtils;
import com.sybelix.entity.Brochure;
import com.sybelix.entity.Brochure.Layout.Page.AnimationBannerModule;
import com.sybelix.entity.Brochure.Layout.Page.BannerModule;
import com.sybelix.entity.Brochure.Layout.Page.InBrochureVideoBannerModule;
import com.sybelix.entity.Brochure.Layout.Page.LegalTextModule;
import com.sybelix.entity.Brochure.Layout.Page.ProductsModule;
import com.sybelix.misc.GalraTra;
import com.sybelix.misc.utils.CommonUtils;

import io.reactivex.disposables.CompositeDisposable;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import timber.log.Timber;

/**
 * Positions index straight into modules, and the view type for a position is a layout resource id,
 * which onCreateViewHolder inflates as is.
 */
public class ModulesAdapter extends RecyclerView.Adapter<ModulesAdapter.ViewHolder> {

    /**
     * Holds a reference to the list passed in, so later changes to that list show up in
     * getItemCount and in binding.
     */
    public final List<GalraTra.Block.Module> modules;
    private final Brochure brochure;
    private final OnItemClickListener itemClickListener;
    private final OnBannerClickListener bannerClickListener;
    private final AnimationBannerListener animationBannerListener;
    private final ClickoutButton.OnClickoutButtonClickListener clickoutButtonClickListener;
    /**
     * Index of the block these modules belong to. Every holder gets it, and it is combined with a
     * banner position to build the key used in the shared video maps.
     */
    private final int block;
    /**
     * Index of the last module whose layoutModule is a ProductsModule, or -1 when there is none.
     * onBindViewHolder compares each bound position against it.
     */
    private final int lastProductsModulePosition;
    /**
     * Set on the first bind, so the setup-completed event is published once per adapter instance.
     */
    private boolean isListViewSetupCompleted = false;

    public ModulesAdapter(
            List<GalraTra.Block.Module> fixedModules,
            Brochure brochure,
            int block,
            OnItemClickListener itemClickListener,
            OnBannerClickListener bannerClickListener,
            AnimationBannerListener animationBannerListener,
            ClickoutButton.OnClickoutButtonClickListener clickoutButtonClickListener
    ) {
        this.modules = fixedModules;
        this.brochure = brochure;
        this.block = block;
        this.itemClickListener = itemClickListener;
        this.bannerClickListener = bannerClickListener;
        this.animationBannerListener = animationBannerListener;
        this.clickoutButtonClickListener = clickoutButtonClickListener;
        int firstProductsModulePosition = 0;
        while (firstProductsModulePosition < modules.size()) {
            if (modules.get(firstProductsModulePosition).layoutModule instanceof ProductsModule) {
                break;
            }
            ++firstProductsModulePosition;
        }
        // Scans backward from the end. For example, with products modules at indexes 1 and 2 of
        // four modules, it checks 3 and stops at 2. With none, it exits at -1, which no position
        // can equal.
        int lastProductsModulePositionLocal = modules.size() - 1;
        while (lastProductsModulePositionLocal >= 0) {
            if (modules.get(lastProductsModulePositionLocal).layoutModule instanceof ProductsModule) {
                break;
            }
            --lastProductsModulePositionLocal;
        }
        this.lastProductsModulePosition = lastProductsModulePositionLocal;
    }

    @Override
    public int getItemViewType(int position) {
        // The first matching class wins, so the order of checks matters only if a module is an
        // instance of more than one of them. Any other module type throws, so a new type needs a
        // branch here and a layout.
        Brochure.Layout.Page.Module layoutModule = modules.get(position).layoutModule;
        if (layoutModule instanceof Brochure.Layout.Page.SingleProductModule)
            return R.layout.item_offer_collection_single_product_module;
        if (layoutModule instanceof Brochure.Layout.Page.DoubleProductModule)
            return R.layout.item_offer_collection_double_product_module;
        if (layoutModule instanceof Brochure.Layout.Page.ThreeProductsModule)
            return R.layout.item_offer_collection_three_product_module;
        if (layoutModule instanceof Brochure.Layout.Page.FourProductsModule)
            return R.layout.item_offer_collection_four_product_module;
        if (layoutModule instanceof Brochure.Layout.Page.BannerModule)
            return R.layout.item_offer_collection_banner;
        if (layoutModule instanceof Brochure.Layout.Page.InBrochureVideoBannerModule)
            return R.layout.item_offer_collection_in_brochure_video_banner;
        if (layoutModule instanceof Brochure.Layout.Page.AnimationBannerModule)
            return R.layout.item_offer_collection_animation_banner;
        if (layoutModule instanceof Brochure.Layout.Page.LegalTextModule)
            return R.layout.item_offer_collection_legal_text;
        throw new RuntimeException("Missing handling of " + layoutModule.getClass());
    }

    @Override
    public @NotNull ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        // The view type is passed on so the holder knows which layout it got. The brochure, block
        // and listeners are the same for every holder.
        return new ViewHolder(
                viewType,
                LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false),
                brochure,
                block,
                itemClickListener,
                bannerClickListener,
                animationBannerListener,
                clickoutButtonClickListener
        );
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // setModule does the content binding. The three flags after it only record where the row
        // sits in the list.
        holder.setModule(modules.get(position));
        holder.setIsFirstModule(position == 0);
        holder.setIsLastModule(position == modules.size() - 1);
        // Stays false for every position when the list has no products module, because the stored
        // index is then -1.
        holder.setIsLastProductsModule(position == lastProductsModulePosition);

        // Only the first bind after construction publishes the event. Later binds, including
        // rebinds after scrolling, skip it.
        if (!isListViewSetupCompleted) {
            isListViewSetupCompleted = true;
            GalraTraEventEmitter.INSTANCE.publishEvent(GalraTraEvent.MODULE_LIST_SETUP_COMPLETED);
        }
    }

    @Override
    public void onViewRecycled(@NotNull ViewHolder holder) {
        // clear disposes what was added while binding, for example through setItem, but keeps the
        // CompositeDisposable usable for the next bind.
        holder.disposables.clear();
    }

    @Override
    public void onViewDetachedFromWindow(@NotNull ViewHolder holder) {
        // A video banner saves its current playback position under its key and removes its holder
        // from the shared holder map, so icon updates stop reaching this view. The player entry
        // stays in the players map.
        if(holder.isInBrochureVideoBanner()) {
            String videoPosition = VideoPlayerUtils.INSTANCE.getVideoPosition(holder.block, holder.module.bannerPosition);
            saveCurrentPositionOfVideo(videoPosition);
            removeOldVideoBannerHolders(videoPosition);
        }
        // Animation banners own their ExoPlayer directly, so it is released and nulled here. The
        // next bind builds a new one.
        if(holder.isAnimationBanner() && holder.player != null) {
            holder.player.release();
            holder.player = null;
        }
        super.onViewDetachedFromWindow(holder);
    }

    private void removeOldVideoBannerHolders(String videoPosition) {
        // Only removes the entry. A missing map or a missing key leaves everything unchanged.
        if(GalraTraActivity.holders != null && !GalraTraActivity.holders.isEmpty())
            GalraTraActivity.holders.remove(videoPosition);
    }

    /**
     * Each guard returns silently, so nothing is saved when the maps are absent, the key is
     * unknown or the wrapper has no underlying player. The stored value is the millisecond
     * position from Player.getCurrentPosition, which seekPlayerToDuration reads on the next bind.
     */
    private void saveCurrentPositionOfVideo(String videoPosition) {
        if(GalraTraActivity.videoPlayedDuration == null) return;
        if(GalraTraActivity.players == null) return;
        if(GalraTraActivity.players.isEmpty()) return;
        if(GalraTraActivity.players.get(videoPosition) == null) return;
        if(GalraTraActivity.players.get(videoPosition).getPlayer() == null) return;

        GalraTraActivity.videoPlayedDuration.put(videoPosition, GalraTraActivity.players.get(videoPosition).getPlayer().getCurrentPosition());
    }

    @Override
    public int getItemCount() {
        return modules.size();
    }

    /**
     * One holder class serves every module type. Which views and fields it uses depends on the
     * layout it was created with and on the module bound in setModule.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Ids of up to four product slots. The constructor looks them up in this order.
         */
        private static final int[] ITEM_IDS = new int[] {
                R.id.item_one,
                R.id.item_two,
                R.id.item_three,
                R.id.item_four
        };

        /**
         * Product views of this layout in slot order; setModule shows module item i in slot i. The
         * list stays empty for the three banner layouts.
         */
        private final List<GalraTraProductView> items;
        private final CompositeDisposable disposables = new CompositeDisposable();
        private final Brochure brochure;
        private final OnItemClickListener itemClickListener;
        private final OnBannerClickListener bannerClickListener;
        private final AnimationBannerListener animationBannerListener;
        private final ClickoutButton.OnClickoutButtonClickListener clickoutButtonClickListener;
        private final int block;
        /**
         * Set only for animation banners. It is public so the adapter can release it when the view
         * detaches.
         */
        public ExoPlayer player;
        /**
         * Replaced on every bind. The isInBrochureVideoBanner, isAnimationBanner and similar
         * checks read it, so they need a bound module.
         */
        private GalraTra.Block.Module module;
        private boolean isFirstModule;
        private boolean isLastModule;
        private boolean isLastProductsModule;

        public ViewHolder(
                int viewType,
                View itemView,
                Brochure brochure,
                int block,
                OnItemClickListener itemClickListener,
                OnBannerClickListener bannerClickListener,
                AnimationBannerListener animationBannerListener,
                ClickoutButton.OnClickoutButtonClickListener clickoutButtonClickListener
        ) {
            super(itemView);
            this.brochure = brochure;
            this.block = block;
            this.itemClickListener = itemClickListener;
            this.bannerClickListener = bannerClickListener;
            this.animationBannerListener = animationBannerListener;
            this.clickoutButtonClickListener = clickoutButtonClickListener;
            this.items = new ArrayList<>();
            // Banner layouts skip the lookup. For the others the loop stops at the first missing
            // id, so a two-product layout yields two views even though four ids are tried, and
            // slots must be present in id order.
            if (viewType != R.layout.item_offer_collection_banner
                    && viewType != R.layout.item_offer_collection_in_brochure_video_banner
                    && viewType != R.layout.item_offer_collection_animation_banner)
                for (int itemId : ITEM_IDS) {
                    View view = itemView.findViewById(itemId);
                    if (view == null) break;
                    // Every found view is cast, so a view with one of these ids must be a
                    // GalraTraProductView.
                    items.add((GalraTraProductView) view);
                }
        }

        private void setBanner(BannerModule bannerModule, final int position) {
            final SimpleDraweeView banner = itemView.findViewById(R.id.banner);
            // An empty or null URL clears the click listener. Holders are reused, so a listener
            // from an earlier bind would otherwise remain.
            if (!TextUtils.isEmpty(bannerModule.getUrl())){
                itemView.setOnClickListener(v -> {
                    if (bannerClickListener != null)
                        bannerClickListener.onBannerClick(bannerModule.getUrl(), block, position, bannerModule.getTitle());
                });
            }
            else {
                itemView.setOnClickListener(null);
            }
            // The image loads whether or not the banner has a click URL.
            banner.setImageURI(bannerModule.getImageUrl());
        }

        private void setAnimationBanner(AnimationBannerModule animationBannerModule, final int position) {
            // A non-empty video URL builds a new player on each bind; otherwise the error view
            // replaces the player view. Click handling is set in both cases and depends on the
            // clickout URL, not the video URL.
            if (!TextUtils.isEmpty(animationBannerModule.getUrl())){
                initializeAnimationPlayer(animationBannerModule.getUrl());
            }
            else {
                itemView.findViewById(R.id.animation_banner_error).setVisibility(View.VISIBLE);
                itemView.findViewById(R.id.animation_banner).setVisibility(View.GONE);
            }
            setItemClickListener(animationBannerModule, position);
        }

        /**
         * Builds a fresh ExoPlayer, attaches it to the view, adds the error listener and hands it
         * to animationBannerListener. Only after that is it configured and started, so the
         * listener receives the player before the media item is set and before prepare.
         */
        public void initializeAnimationPlayer(String videoUrl) {
            PlayerView animationBanner = itemView.findViewById(R.id.animation_banner);
            View animationBannerError = itemView.findViewById(R.id.animation_banner_error);
            animationBanner.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH);
            // Overwrites any earlier player reference in this holder. Release happens in
            // onViewDetachedFromWindow.
            player = new ExoPlayer.Builder(itemView.getContext()).build();
            animationBanner.setPlayer(player);
            MediaItem mediaItem = MediaItem.fromUri(Uri.parse(videoUrl));
            setAnalyticsListener(player, animationBanner, animationBannerError);
            if(animationBannerListener != null) {
                animationBannerListener.onSetupCompleted(player);
            }
            // Animation banners always play silent, no matter the shared mute flag that video
            // banners follow.
            player.setVolume(0.0f);
            player.setMediaItem(mediaItem);
            // REPEAT_MODE_ONE loops the single media item for as long as the player lives.
            player.setRepeatMode(Player.REPEAT_MODE_ONE);
            player.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
            player.prepare();
            player.play();
        }

        private void setAnalyticsListener(ExoPlayer mediaPlayer, PlayerView animationBanner, View animationBannerError) {
            // Only errors that VideoPlayer.isVideoUrlBroken accepts swap in the error view. Other
            // playback errors leave the player view visible.
            mediaPlayer.addAnalyticsListener(new AnalyticsListener() {
                @Override
                public void onPlayerError(@NonNull EventTime eventTime, @NonNull PlaybackException error) {
                    AnalyticsListener.super.onPlayerError(eventTime, error);
                    if(VideoPlayer.isVideoUrlBroken(error)) {
                        animationBanner.setVisibility(View.GONE);
                        animationBannerError.setVisibility(View.VISIBLE);
                    }
                }
            });
        }

        private void setItemClickListener(AnimationBannerModule animationBannerModule, int position) {
            // A null clickout URL clears the listener. A non-null one, even an empty one, is
            // normalized once here and captured by the listener.
            if(animationBannerModule.getClickoutUrl() != null) {
                String clickoutUrl = getValidUri(animationBannerModule.getClickoutUrl());
                itemView.setOnClickListener(v -> {
                    if (bannerClickListener != null) {
                        bannerClickListener.onAnimationBannerClick(clickoutUrl, block, position, animationBannerModule.getTitle());
                    }
                });
            }
            else {
                itemView.setOnClickListener(null);
            }
        }

        /**
         * Only the exact schemes http and https pass. Uri.getScheme returns null for text without
         * a scheme, which fails both checks.
         */
        private boolean isUrlSchemeValid(String url) {
            Uri uri = Uri.parse(url);
            return "http".equals(uri.getScheme()) || "https".equals(uri.getScheme());
        }

        private String getValidUri(String clickoutUrl) {
            return isUrlSchemeValid(clickoutUrl) ? clickoutUrl : getUrlWithValideScheme(clickoutUrl);
        }

        private String getUrlWithValideScheme(String clickoutUrl) {
            StringBuilder uri = new StringBuilder();
            uri.append("https://")
            .append(clickoutUrl);
            return uri.toString();
        }

        /**
         * Returns without touching the view when the module or its text is null or empty, so
         * legal_text keeps whatever visibility it already had.
         */
        private void setLegalText(LegalTextModule legalTextModule) {
            if(legalTextModule == null) return;
            if(legalTextModule.getText() == null) return;
            if(TextUtils.isEmpty(legalTextModule.getText())) return;

            TextView legalText = itemView.findViewById(R.id.legal_text);
            legalText.setVisibility(View.VISIBLE);
            // Legacy-mode HTML parsing turns anchor tags into URLSpans. The text is copied into a
            // builder because those spans are replaced in place below.
            Spanned text = CommonUtils.fromHtml(legalTextModule.getText(), Html.FROM_HTML_MODE_LEGACY);
            SpannableStringBuilder spannableText = new SpannableStringBuilder(text);
            // Collects every URLSpan over the whole text. A text without links gives an empty
            // array, and the loop below does nothing.
            URLSpan[] urls = spannableText.getSpans(0, text.length(), URLSpan.class);
            addClickListenerToUrl(urls, spannableText);
            legalText.setText(spannableText);
            // LinkMovementMethod is what lets ClickableSpans in a TextView respond to taps.
            legalText.setMovementMethod(LinkMovementMethod.getInstance());
        }

        private void addClickListenerToUrl(URLSpan[] urls, SpannableStringBuilder spannableText) {
            for (URLSpan span : urls) {
                makeLinkClickable(spannableText, span);
            }
        }

        /**
         * Replaces one URLSpan with a ClickableSpan over the same range and with the same flags. A
         * tap then goes to onLegalTextLinkClick with the span's URL instead of URLSpan's own
         * handling.
         */
        private void makeLinkClickable(SpannableStringBuilder strBuilder, final URLSpan span) {
            int start = strBuilder.getSpanStart(span);
            int end = strBuilder.getSpanEnd(span);
            int flags = strBuilder.getSpanFlags(span);
            ClickableSpan clickable = new ClickableSpan() {
                public void onClick(@NonNull View view) {
                    bannerClickListener.onLegalTextLinkClick(span.getURL());
                }
            };
            strBuilder.setSpan(clickable, start, end, flags);
            // Removing the original leaves only the new handler on that range for
            // LinkMovementMethod to find.
            strBuilder.removeSpan(span);
        }

        /**
         * With a URL, the player is built and registered first, then this holder is stored under
         * the same key so shared icon updates can reach it. For block 2 and banner position 5, the
         * key from getVideoPosition(2, 5) is used in players, holders and videoPlayedDuration
         * alike.
         */
        private void setInBrochureVideoBanner(InBrochureVideoBannerModule inBrochureVideoBannerModule, final int position) {
            if (!TextUtils.isEmpty(inBrochureVideoBannerModule.getUrl())){
                initializePlayer(position, getPlayerView(), inBrochureVideoBannerModule);
                String videoPosition = VideoPlayerUtils.INSTANCE.getVideoPosition(block, position);
                if(GalraTraActivity.holders != null) GalraTraActivity.holders.put(videoPosition, this);
            }
            else {
                itemView.findViewById(R.id.video_banner_error).setVisibility(View.VISIBLE);
                itemView.findViewById(R.id.video_banner).setVisibility(View.GONE);
            }
        }

        /**
         * Order matters. getVideoPlayer releases any player under this key before the new one is
         * made. Stats are read from that old entry, which has not yet been replaced in the map,
         * and the saved position is applied after preparePlayer.
         */
        private void initializePlayer(int videoBannerPosition, PlayerView playerView, InBrochureVideoBannerModule inBrochureVideoBannerModule) {
            String videoPosition = VideoPlayerUtils.INSTANCE.getVideoPosition(block, videoBannerPosition);
            View videoBannerError = itemView.findViewById(R.id.video_banner_error);
            VideoPlayer player = getVideoPlayer(block, videoBannerPosition, playerView, videoBannerError);
            player.videoStats = getPlayerVideoStats(videoBannerPosition, block);
            player.setMediaItem(Uri.parse(inBrochureVideoBannerModule.getUrl()));
            player.setBlock(block);
            player.setBannerPosition(videoBannerPosition);
            player.setBannerTitle(inBrochureVideoBannerModule.getTitle());
            player.setRepeatMode(Player.REPEAT_MODE_ONE);
            player.preparePlayer();
            seekPlayerToDuration(player, videoPosition);
            final Map<String, VideoPlayer> players = GalraTraActivity.players;
            // This must come before the volume and button setup, because muteVideo, unmuteVideo
            // and the click handlers return early when the key is not in the map. If the map is
            // null, those steps do nothing.
            if(players != null) players.put(videoPosition, player);
            setPlayerInitialVolume(VideoPlayerUtils.INSTANCE.getVideoPosition(block, videoBannerPosition));
            setMuteUnmuteIcon();
            setMuteClickListener(videoPosition);
            setPlayClickListener(videoPosition);
            setFullScreenClickListener(videoPosition, inBrochureVideoBannerModule.getUrl());
        }

        /**
         * The tap is ignored while no player is registered under the key, for example after the
         * shared map was emptied.
         */
        private void setFullScreenClickListener(@NonNull String videoPosition, String videoUrl) {
            ImageButton fullScreenBtn = itemView.findViewById(R.id.offer_collection_video_banner_full_screen);
            fullScreenBtn.setOnClickListener(v -> {
                if(isPlayerNull(videoPosition)) {
                    return;
                }
                transitionToFullScreenMode(videoPosition, videoUrl);
            });
        }

        /**
         * Reads the current position from the registered player so full screen can resume at the
         * same point. The key is passed along so the receiver can find the same entry.
         */
        private void transitionToFullScreenMode(@NonNull String videoPosition, String videoUrl) {
            if(isPlayerNull(videoPosition)) return;
            if(bannerClickListener == null) return;
            long currentPosition = Objects.requireNonNull(GalraTraActivity.players.get(videoPosition)).getPlayer().getCurrentPosition();
            bannerClickListener.onVideoFullScreenClick(videoUrl, currentPosition, videoPosition);
        }

        /**
         * The icon follows the shared mute flag, not this player's own volume.
         */
        private void setMuteUnmuteIcon() {
            int iconResource = VideoPlayerUtils.INSTANCE.isMuted() ? R.drawable.ic_mute : R.drawable.ic_unmute;
            itemView.findViewById(R.id.offer_collection_video_banner_mute).setBackgroundResource(iconResource);
        }

        /**
         * Tapping a stopped video first pauses every other playing or ready player, then starts
         * this one; tapping a running video pauses it. The pause pass must come first, because
         * playVideo refuses to start while any player still counts as active.
         */
        private void setPlayClickListener(String videoPosition) {
            ImageButton playControl = itemView.findViewById(R.id.offer_collection_video_banner_play);
            playControl.setOnClickListener(v -> {
                if (isPlayerNull(videoPosition)) {
                    return;
                }
                if (!isPlayerRunning(videoPosition)) {
                    pauseCurrentlyPlayingVideo();
                    playVideo(videoPosition);
                    return;
                }
                pauseVideo(videoPosition);
            });
        }

        /**
         * Flips the shared flag, then applies it. Both muteVideo and unmuteVideo update every
         * registered holder's icon and every registered player, not only this one.
         */
        private void setMuteClickListener(String videoPosition) {
            ImageButton muteControl = itemView.findViewById(R.id.offer_collection_video_banner_mute);
            muteControl.setOnClickListener(v -> {
                if (isPlayerNull(videoPosition)) return;
                boolean isVideoMuted = VideoPlayerUtils.INSTANCE.isMuted();
                VideoPlayerUtils.INSTANCE.setMuted(!isVideoMuted);
                if (VideoPlayerUtils.INSTANCE.isMuted()) {
                    muteVideo(videoPosition);
                    return;
                }
                unmuteVideo(videoPosition);
            });
        }

        /**
         * Fixed-width resize mode keeps the width and derives the height from the video's aspect
         * ratio.
         */
        private PlayerView getPlayerView() {
            PlayerView playerView = itemView.findViewById(R.id.video_banner);
            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH);
            return playerView;
        }

        /**
         * Reuses the stats object of a player already registered under the key, so the same object
         * carries over when the banner is bound again. Otherwise a new one is created.
         */
        private VideoPlayer.VideoStats getPlayerVideoStats(final int videoBannerPosition, final int block) {
            String videoPosition = VideoPlayerUtils.INSTANCE.getVideoPosition(block, videoBannerPosition);
            final Map<String, VideoPlayer> players = GalraTraActivity.players;
            if(players != null && !players.isEmpty() && players.containsKey(videoPosition) && players.get(videoPosition) != null)
                return Objects.requireNonNull(Objects.requireNonNull(GalraTraActivity.players).get(videoPosition)).videoStats;
            return new VideoPlayer.VideoStats();
        }

        /**
         * A player already registered under this key has its watch time saved and is released
         * before a fresh VideoPlayer is built on this holder's context and views. The old entry
         * stays in the map until initializePlayer replaces it.
         */
        private VideoPlayer getVideoPlayer(final int block, final int videoBannerPosition, PlayerView playerView, View errorView) {
            final String videoPosition = VideoPlayerUtils.INSTANCE.getVideoPosition(block, videoBannerPosition);
            if(GalraTraActivity.players != null && !GalraTraActivity.players.isEmpty() && GalraTraActivity.players.get(videoPosition) != null) {
                Objects.requireNonNull(GalraTraActivity.players.get(videoPosition)).saveTotalVideoWatchTime();
                Objects.requireNonNull(GalraTraActivity.players.get(videoPosition)).releasePlayer();
            }
            return new VideoPlayer(itemView.getContext(), playerView, errorView);
        }

        /**
         * Players that are playing or marked ready to play are paused here.
         */
        public void pauseCurrentlyPlayingVideo() {
            // Each pause goes through pause(), which acts only when this holder is bound to a
            // video banner and some player still counts as active.
            final Map<String, VideoPlayer> players = GalraTraActivity.players;
            if(players == null) return;
            if(players.isEmpty()) return;
            for (Map.Entry<String, VideoPlayer> position : GalraTraActivity.players.entrySet()) {
                Player player = position.getValue().getPlayer();
                if (player == null) continue;
                if (player.isPlaying() || position.getValue().isReadyToPlay()) {
                    pause(position.getKey());
                }
            }
        }

        /**
         * For example, with key A playing and key B ready, the loop pauses A, and B is still
         * flagged ready, so the active check passes and B is paused too.
         */
        private void pause(String videoPosition) {
            if (!isInBrochureVideoBanner()) return;
            if (isPlayerNull(videoPosition)) return;
            if (!checkIsAnyVideoPlaying()) return;
            // The ready flag is cleared first so checkIsAnyVideoPlaying stops counting this player
            // once the pause takes effect.
            Objects.requireNonNull(GalraTraActivity.players.get(videoPosition)).setReadyToPlay(false);
            changePlayControlIcon(R.drawable.ic_play, videoPosition);
            Objects.requireNonNull(GalraTraActivity.players.get(videoPosition)).pauseVideo();
        }

        /**
         * The icon is set on the holder registered under the key, which may be a different holder,
         * so pausing another video updates that video's own button.
         */
        private void changePlayControlIcon(int iconResource, @NonNull String videoPosition) {
            if(GalraTraActivity.holders == null) return;
            if(GalraTraActivity.holders.get(videoPosition) != null)
                Objects.requireNonNull(GalraTraActivity.holders.get(videoPosition))
                        .itemView.findViewById(R.id.offer_collection_video_banner_play)
                        .setBackgroundResource(iconResource);
        }

        private void seekPlayerToDuration(VideoPlayer player, String videoPosition) {
            // Null Check
            Map<String, Long> videoPlayedDuration = GalraTraActivity.videoPlayedDuration;
            if(videoPlayedDuration == null) return;
            if(videoPlayedDuration.get(videoPosition) == null) return;

            // Check Will Player Seek
            boolean isPlayerWillSeek = Objects.requireNonNull(videoPlayedDuration.get(videoPosition)) != 0;
            // A stored 0 means no seek, so playback starts wherever preparePlayer left it. Any
            // other value is the millisecond offset saved by saveCurrentPositionOfVideo.
            if(isPlayerWillSeek) player.seekTo(Objects.requireNonNull(videoPlayedDuration.get(videoPosition)));
        }

        /**
         * Applies the shared mute flag on bind. Both branches update every registered player and
         * mute icon, not only this one.
         */
        public void setPlayerInitialVolume(@NonNull String videoPosition) {
            if(VideoPlayerUtils.INSTANCE.isMuted()) {
                muteVideo(videoPosition);
            }
            else {
                unmuteVideo(videoPosition);
            }
        }

        /**
         * True when the map is missing, empty or has no non-null entry for the key. Play, pause,
         * mute and full-screen paths check it before using the entry.
         */
        private boolean isPlayerNull(@NonNull String videoPosition) {
            final Map<String, VideoPlayer> players = GalraTraActivity.players;
            if(players == null) return true;
            if(players.isEmpty()) return true;
            return GalraTraActivity.players.get(videoPosition) == null;
        }

        /**
         * Callers check isPlayerNull first. This reads the playing state of the wrapper's
         * underlying player directly.
         */
        private boolean isPlayerRunning(@NonNull String videoPosition) {
            return Objects.requireNonNull(GalraTraActivity.players.get(videoPosition)).getPlayer().isPlaying();
        }

        /**
         * Does nothing when no player is playing or ready. Unlike pause, it does not check this
         * holder's own module type.
         */
        public void pauseVideo(@NonNull String videoPosition) {
            if(isPlayerNull(videoPosition)) return;
            if (!checkIsAnyVideoPlaying()) return;
            Objects.requireNonNull(GalraTraActivity.players.get(videoPosition)).setReadyToPlay(false);
            changePlayControlIcon(R.drawable.ic_play, videoPosition);
            Objects.requireNonNull(GalraTraActivity.players.get(videoPosition)).pauseVideo();
        }

        /**
         * Playback starts only when no registered player is playing or flagged ready. The ready
         * flag is set before playVideo, so other holders see this one as active before playback
         * begins.
         */
        void playVideo(@NonNull String videoPosition) {
            if(!(itemView.getContext() instanceof GalraTraActivity)) return;
            if(isPlayerNull(videoPosition)) return;
            // Playback does not start while the activity shows either detail pager, or when the
            // context is not an GalraTraActivity.
            if(((GalraTraActivity)itemView.getContext()).detailPager.isVisible()) return;
            if(((GalraTraActivity)itemView.getContext()).productDetailPager.isVisible()) return;
            if (checkIsAnyVideoPlaying()) return;
            Objects.requireNonNull(GalraTraActivity.players.get(videoPosition)).setReadyToPlay(true);
            changePlayControlIcon(R.drawable.ic_pause, videoPosition);
            Objects.requireNonNull(GalraTraActivity.players.get(videoPosition)).playVideo();
        }

        /**
         * The key only serves to require a registered player. The icon change and the mute state
         * apply to every holder and player.
         */
        public void muteVideo(@NonNull String videoPosition) {
            if(!isInBrochureVideoBanner()) return;
            if(isPlayerNull(videoPosition)) return;
            changeMuteControlIcon(R.drawable.ic_mute);
            changeMuteState();
        }

        /**
         * Applies the shared flag to every registered player that has an underlying player;
         * entries without one are skipped. It is static because it touches only the shared maps.
         */
        public static void changeMuteState() {
            final Map<String, VideoPlayer> players = GalraTraActivity.players;
            if(players == null) return;
            if(players.isEmpty()) return;

            for (Map.Entry<String, VideoPlayer> position : GalraTraActivity.players.entrySet()) {
                if (position.getValue().getPlayer() == null) continue;
                muteUnmutePlayer(position.getValue());
            }
        }

        /**
         * Muting leaves the volume alone. Unmuting first sets volume 1.0 on the player and in the
         * shared setting.
         */
        private static void muteUnmutePlayer(@NonNull VideoPlayer videoPlayer) {
            if (VideoPlayerUtils.INSTANCE.isMuted()) {
                videoPlayer.mute();
                return;
            }
            videoPlayer.setVolume(1.0f);
            VideoPlayerUtils.INSTANCE.setVolume(1.0f);
            videoPlayer.unmute();
        }

        public void unmuteVideo(@NonNull String videoPosition) {
            if(!isInBrochureVideoBanner()) return;
            if(isPlayerNull(videoPosition)) return;
            changeMuteControlIcon(R.drawable.ic_unmute);
            changeMuteState();
        }

        /**
         * Updates the mute button of every registered holder, so all attached video banners show
         * the same state.
         */
        public static void changeMuteControlIcon(int iconResource) {
            if(GalraTraActivity.holders == null) return;
            if(GalraTraActivity.holders.isEmpty()) return;
            for(Map.Entry<String, ViewHolder> position: GalraTraActivity.holders.entrySet()) {
                if(position != null && position.getValue() != null && position.getValue().itemView != null) {
                    position.getValue().itemView.findViewById(R.id.offer_collection_video_banner_mute).setBackgroundResource(iconResource);
                }
            }
        }

        /**
         * A player counts as active when its underlying player is playing or its wrapper is
         * flagged ready, so a video asked to play but not yet started still blocks the others.
         * Callers reach this only after isPlayerNull has confirmed the map exists.
         */
        private boolean checkIsAnyVideoPlaying() {
            boolean isAnyVideoPlaying = false;
            for (Map.Entry<String, VideoPlayer> position : GalraTraActivity.players.entrySet()) {
                Player player = position.getValue().getPlayer();
                if ((player != null && player.isPlaying()) || (position.getValue().isReadyToPlay())) {
                    isAnyVideoPlaying = true;
                }
            }
            return isAnyVideoPlaying;
        }

        public boolean isBanner() {
            return module.layoutModule instanceof BannerModule;
        }

        public GalraTra.Block.Module getModule() {
            return module;
        }

        /**
         * Dispatches on module type. The branches are exclusive, and the last one handles every
         * product module by filling the slots in order.
         */
        void setModule(GalraTra.Block.Module module) {
            this.module = module;
            Brochure.Layout.Page.Module moduleType = module.layoutModule;
            if (moduleType instanceof BannerModule) {
                setBanner((BannerModule) moduleType, module.bannerPosition);
            }
            else if (moduleType instanceof AnimationBannerModule) {
                setAnimationBanner((AnimationBannerModule) moduleType, module.bannerPosition);
            }
            else if (moduleType instanceof InBrochureVideoBannerModule) {
                setInBrochureVideoBanner((InBrochureVideoBannerModule) moduleType, module.bannerPosition);
            }
            else if (moduleType instanceof LegalTextModule) {
                setLegalText((LegalTextModule) moduleType);
            }
            else {
                // Item i goes into slot i. The module's item count must not exceed the number of
                // slots found in the constructor.
                for (int i = 0; i < module.items.size(); ++i) {
                    GalraTraProductView view = items.get(i);
                    GalraTra.Block.Module.Item item = module.items.get(i);
                    view.setVisibility(View.VISIBLE);
                    // All slots share one disposables container, which onViewRecycled clears.
                    view.setItem(item, brochure, disposables);
                    setClickListener(view.clickoutButton, item);
                    setClickListener(view, item);
                    addSliderImagesTouchListener(view, item);
                }
                // Unused slots become INVISIBLE rather than GONE, so they keep their space. For
                // example, three slots and two items leave slot 2 invisible but still laid out.
                for (int i = module.items.size(); i < items.size(); ++i) items.get(i).setVisibility(View.INVISIBLE);
            }
        }

        /**
         * Watches touches on the product's image slider and counts a down followed by an up, with
         * no move beyond the threshold on either axis, as a click. For example, down at (100, 50),
         * a move to (106, 58) and up is a click, while a move to (112, 50) cancels it.
         */
        private void addSliderImagesTouchListener(View view, GalraTra.Block.Module.Item item) {
            if(!(view instanceof GalraTraProductView)) return;

            ((GalraTraProductView) view).sliderList.addOnItemTouchListener(new RecyclerView.
                    OnItemTouchListener() {
                // In pixels, compared per axis with greater-than, so a move of exactly 10 still
                // counts as a tap.
                private final float SCROLL_THRESHOLD = 10;
                boolean isClicked;
                private float initialDownX;
                private float initialDownY;

                @Override
                public boolean onInterceptTouchEvent(@NotNull RecyclerView recyclerView, @NotNull MotionEvent event) {
                    int action = event.getAction();
                    switch (action & MotionEvent.ACTION_MASK){
                        case MotionEvent.ACTION_DOWN:
                            initialDownX = event.getX();
                            initialDownY = event.getY();
                            // Each new down starts a fresh click candidate.
                            isClicked = true;
                            break;
                        case MotionEvent.ACTION_MOVE:
                            if(isClicked && ((Math.abs(initialDownX - event.getX()) > SCROLL_THRESHOLD) || (Math.abs(initialDownY - event.getY()) > SCROLL_THRESHOLD))){
                                isClicked = false;
                            }
                            break;
                        case MotionEvent.ACTION_UP:
                            if(isClicked){
                                onRecyclerViewClicked(item, view);
                            }
                            break;
                    }
                    // Returning false leaves every event to the slider, so swiping still scrolls
                    // its images.
                    return false;
                }

                @Override
                public void onTouchEvent(@NotNull RecyclerView rv, @NotNull MotionEvent e) {
                }

                @Override
                public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
                }
            });
        }

        /**
         * Mirrors setClickListener for the card. A disabled clickout button opens the item;
         * otherwise the product URL is sent to the clickout listener, and nothing happens when
         * that listener is missing or the URL is empty.
         */
        private void onRecyclerViewClicked(GalraTra.Block.Module.Item item, View view) {
            if(!((GalraTraProductView)view).isClickoutButtonEnable()){
                itemClickListener.onItemClick(item);
            }
            else{
                if (clickoutButtonClickListener == null) {
                    return;
                }
                if(!isClickoutUrlExist(item)) {
                    Timber.d("Failed to load as clickout url doesn't exists.");
                    return;
                }
                clickoutButtonClickListener.onClicked(item.product.getUrl(), block, item.product);
            }
        }

        private void setClickListener(View view, final GalraTra.Block.Module.Item item) {
            // This is called once for the clickout button and once for the card. The button is not
            // an GalraTraProductView, so it always takes the clickout branch. The card
            // opens the item only when its clickout button is disabled.
            if(view instanceof GalraTraProductView && !((GalraTraProductView) view).isClickoutButtonEnable()) {
                view.setOnClickListener(v -> itemClickListener.onItemClick(item));
                ((GalraTraProductView) view).productInfoButton.setOnClickListener(v -> itemClickListener.onItemClick(item));
            }
            else {
                // Reports the product URL, the block and the product. A missing listener or an
                // empty URL does nothing; the empty URL is also logged.
                view.setOnClickListener(clickOutButton -> {
                    if (clickoutButtonClickListener == null) {
                        return;
                    }
                    if(!isClickoutUrlExist(item)) {
                        Timber.d("Failed to load as clickout url doesn't exists.");
                        return;
                    }
                    clickoutButtonClickListener.onClicked(item.product.getUrl(), block, item.product);
                });
            }
        }

        /**
         * False for a null item, a null product, or a null or empty URL.
         */
        private boolean isClickoutUrlExist(GalraTra.Block.Module.Item item) {
            if(item == null) return false;
            if(item.product == null) return false;
            return !TextUtils.isEmpty(item.product.getUrl());
        }

        public boolean isInBrochureVideoBanner() {
            return module.layoutModule instanceof InBrochureVideoBannerModule;
        }

        public boolean isAnimationBanner() {
            return module.layoutModule instanceof AnimationBannerModule;
        }

        public boolean isProduct() {
            return module.layoutModule instanceof ProductsModule;
        }

        public boolean isLastProductsModule() {
            return isLastProductsModule;
        }

        /**
         * Matching uses List.contains, so it follows the item's equals method.
         */
        public boolean containsItem(GalraTra.Block.Module.Item item) {
            return module.items != null && module.items.contains(item);
        }

        void setIsFirstModule(boolean isFirstModule) {
            this.isFirstModule = isFirstModule;
        }

        void setIsLastModule(boolean isLastModule) {
            this.isLastModule = isLastModule;
        }

        void setIsLastProductsModule(boolean isLastProductsModule) {
            this.isLastProductsModule = isLastProductsModule;
        }

        /**
         * This returns the last product view that has an item bound.
         */
        public GalraTraProductView getLastProduct() {
            // The slot index is the module's item count minus one. Two items in a four-slot layout
            // return slot 1, the last visible slot. Layouts without slots return null.
            if (items.isEmpty()) return null;
            return items.get(module.items.size() - 1);
        }

        /**
         * Maps an item to its slot by list index, relying on setModule putting item i into slot i.
         * Returns null when the item is not in this module.
         */
        public View getViewForItem(GalraTra.Block.Module.Item item) {
            if (module.items == null) return null;
            int index = module.items.indexOf(item);
            return index >= 0 ? items.get(index) : null;
        }
    }

    /**
     * Receives taps that open a product, from the card, its info button or its image slider when
     * the clickout button is disabled.
     */
    public interface OnItemClickListener {
        void onItemClick(GalraTra.Block.Module.Item item);
    }

    /**
     * Banner callbacks carry the block and banner position that identify the tapped banner. The
     * legal text callback carries only the link's URL.
     */
    public interface OnBannerClickListener {
        void onBannerClick(String url, int block, int banner, String title);
        void onAnimationBannerClick(String url, int block, int banner, String title);
        void onLegalTextLinkClick(String url);
        /**
         * videoPosition is the shared map key, so the receiver can look up the same player and its
         * saved state.
         */
        void onVideoFullScreenClick(String videoUrl, long currentPosition, String videoPosition);
    }

    /**
     * Receives each new animation-banner player right after it is attached to its view and given
     * the error listener, before the media is set and playback starts.
     */
    public interface AnimationBannerListener {
        void onSetupCompleted(ExoPlayer player);
    }
}
