package com.privazo.wisdomsanitation.client.network.bean;

/**
 * One row of app/error. Nothing reads its members.
 */
public class TrashError {
}
