package com.ixralor.cleanwater.utlis;

/**
 * Holder for the advanced reward state of a loaded reward video; GameItem only creates it per ad.
 */
public class RewardAdvancedInfo {
}
