/*
 * Starts marker, circle, own-position and city animations on the map through a few lazily created
 * animator objects held in public static fields. Every call that scales up, whether mushroom, city
 * scale-up, grow or zero scale, shares one scale animator, and every call that scales down shares
 * another. The scale creators cancel a running animation before it is reused, so a new call stops
 * the previous marker's animation. Fades build a fresh animator for each call instead. The stop
 * methods cancel and clear the shared fields, so the next call creates new instances.
 */
package com.dn.drivenow.plugin.map.factory;

import android.animation.AnimatorListenerAdapter;
import android.graphics.Bitmap;
import android.location.Location;

import com.dn.drivenow.plugin.map.MapView;
import com.dn.drivenow.plugin.map.marker.MapMarker;
import com.dn.drivenow.util.animation.MapCircleAnimation;
import com.dn.drivenow.util.animation.MapMarkerFadeAnimation;
import com.dn.drivenow.util.animation.MapMarkerScaleAnimation;
import com.dn.drivenow.util.animation.MapOwnMarkerAnimation;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.GroundOverlay;

public class MapMarkerAnimationFactory {
	public static MapCircleAnimation mapCircleAnimation = null;
	/**
	 * Shared down-scale animator, used by doCityScaleDownAnimation and doMapMarkerShrinkAnimation.
	 */
	public static MapMarkerScaleAnimation mapMarkerAnimationDown = null;
	/**
	 * Shared up-scale animator, used by the mushroom, city scale-up, grow and zero-scale calls.
	 */
	public static MapMarkerScaleAnimation mapMarkerAnimationUp = null;
	public static MapOwnMarkerAnimation mapOwnMarkerAnimation = null;


	public static void createMapCircleAnimatorIfNecessary() {
		if (mapCircleAnimation!=null) {
			return;
		}
		mapCircleAnimation = new MapCircleAnimation();
	}

	/**
	 * Unlike the circle and own-marker creators, this cancels an existing instance before
	 * returning it. Starting a new down-scale therefore stops whatever marker the animator was
	 * running on.
	 */
	public static void createMapMarkerAnimatorDownIfNecessary() {
		if (mapMarkerAnimationDown!=null) {
			mapMarkerAnimationDown.cancel();
			return;
		}
		mapMarkerAnimationDown = new MapMarkerScaleAnimation();
	}

	public static void createMapMarkerAnimatorUpIfNecessary() {
		if (mapMarkerAnimationUp!=null) {
			mapMarkerAnimationUp.cancel();
			return;
		}
		mapMarkerAnimationUp = new MapMarkerScaleAnimation();
	}

	public static void createMapOwnMarkerAnimatorIfNecessary() {
		if (mapOwnMarkerAnimation!=null) {
			return;
		}
		mapOwnMarkerAnimation = new MapOwnMarkerAnimation();
	}

	public static boolean isMarkerAnimationInProgress(MapMarker marker, MapMarkerScaleAnimation animator) {
		return (animator!=null && animator.isAnimatingOnMarker(marker));
	}


	/**
	 * True if either shared scale animator is running on this marker. After stopMarkerAnimations
	 * clears both fields, this is always false.
	 */
	public static boolean isMarkerAnimationInProgress(MapMarker marker) {
		return isMarkerAnimationInProgress(marker, mapMarkerAnimationUp) || isMarkerAnimationInProgress(marker, mapMarkerAnimationDown);
	}

	public static void doCityMushroomAnimation(MapMarker mapMarker, Bitmap bitmap) {
		createMapMarkerAnimatorUpIfNecessary();
		// Scales from 0 to full size over 450 ms. The last flag is true for the city animations
		// and false for grow and shrink.
		mapMarkerAnimationUp.doAnimation(mapMarker, bitmap, 0.0f, 1.0f, 450, true, true);
	}

	public static void doCityScaleDownAnimation(MapMarker mapMarker, Bitmap bitmap) {
		createMapMarkerAnimatorDownIfNecessary();
		// Reverses doCityScaleUpAnimation, going from 1.4 back to 1.0 over 450 ms on the down
		// animator.
		mapMarkerAnimationDown.doAnimation(mapMarker, bitmap, 1.4f, 1.0f, 450, true, true);
	}

	public static void doCityScaleUpAnimation(MapMarker mapMarker, Bitmap bitmap) {
		createMapMarkerAnimatorUpIfNecessary();
		mapMarkerAnimationUp.doAnimation(mapMarker, bitmap, 1.0f, 1.4f, 450, true, true);
	}

	/**
	 * Collapse and expand share one circle animator, and it is not cancelled first. Both run for
	 * 250 ms and report to the given listener.
	 */
	public static void doMapCircleCollapseAnimation(Circle circle, int radius, AnimatorListenerAdapter animatorListenerAdapter) {
		createMapCircleAnimatorIfNecessary();
		mapCircleAnimation.doAnimation(circle, radius, 1.0f, 0.0f, 250, animatorListenerAdapter);
	}

	public static void doMapCircleExpandAnimation(Circle circle, int radius, AnimatorListenerAdapter animatorListenerAdapter) {
		createMapCircleAnimatorIfNecessary();
		mapCircleAnimation.doAnimation(circle, radius, 0.0f, 1.0f, 250, animatorListenerAdapter);
	}

	public static void doMapMarkerFadeInAnimation(MapMarker mapMarker, int durationMillis) {
		// A new fade animator per call lets fades on different markers overlap. Fade-in passes no
		// map view and never asks for removal.
		MapMarkerFadeAnimation animation = new MapMarkerFadeAnimation();
		animation.doAnimation(null, mapMarker, 0.0f, 1.0f, durationMillis, false);
	}

	public static void doMapMarkerFadeOutAnimation(MapView mapView, MapMarker mapMarker, int durationMillis, boolean removeOnEnd) {
		MapMarkerFadeAnimation animation = new MapMarkerFadeAnimation();
		animation.doAnimation(mapView, mapMarker, 1.0f, 0.0f, durationMillis, removeOnEnd);
	}

	public static void doMapMarkerGrowAnimation(MapMarker mapMarker, Bitmap bitmap) {
		createMapMarkerAnimatorUpIfNecessary();
		mapMarkerAnimationUp.doAnimation(mapMarker, bitmap, 0.7f, 1.0f, 450, true, false);
	}

	public static void doMapMarkerShrinkAnimation(MapMarker mapMarker, Bitmap bitmap) {
		createMapMarkerAnimatorDownIfNecessary();
		mapMarkerAnimationDown.doAnimation(mapMarker, bitmap, 1.0f, 0.7f, 450, true, false);
	}

	public static void doMapOwnMarkerMoveAnimationWithOverlay(MapMarker mapMarker, GroundOverlay groundOverlay, Location movePositionFrom, Location movePositionTo) {
		createMapOwnMarkerAnimatorIfNecessary();
		// Only the move animation is cancelled here, so a running pulse keeps going while the
		// marker moves for 1500 ms.
		mapOwnMarkerAnimation.cancelMoveAnimation();
		mapOwnMarkerAnimation.doMoveAnimationWithOverlay(mapMarker, groundOverlay, movePositionFrom, movePositionTo, 1500L);
	}

	public static void doMapOwnMarkerPulseAnimation(MapMarker mapMarker, Bitmap bitmap, int maxRadiusInMeters, GroundOverlay groundOverlay, float accuracy) {
		createMapOwnMarkerAnimatorIfNecessary();
		// Cancels the pulse and overlay animation but leaves any move animation running.
		mapOwnMarkerAnimation.cancelPulseAndOverlayAnimation();
		mapOwnMarkerAnimation.doAnimation(mapMarker, bitmap, maxRadiusInMeters, groundOverlay, accuracy, 1500L);
	}

	public static void setCityZeroScale(MapMarker mapMarker, Bitmap bitmap) {
		MapMarkerAnimationFactory.createMapMarkerAnimatorUpIfNecessary();
		// Uses the up animator, so this also cancels any running city scale-up or grow.
		mapMarkerAnimationUp.setZeroScale(mapMarker, bitmap);
	}

	/**
	 * The circle animator is left untouched. Nulling the fields makes the next scale call build a
	 * fresh animator.
	 */
	public static void stopMarkerAnimations() {
		if (mapMarkerAnimationUp != null) {
			mapMarkerAnimationUp.cancel();
			mapMarkerAnimationUp = null;
		}
		if (mapMarkerAnimationDown != null) {
			mapMarkerAnimationDown.cancel();
			mapMarkerAnimationDown = null;
		}
	}

	public static void stopOwnMarkerAnimation() {
		if (mapOwnMarkerAnimation != null) {
			mapOwnMarkerAnimation.cancel();
			mapOwnMarkerAnimation = null;
		}
	}
}
