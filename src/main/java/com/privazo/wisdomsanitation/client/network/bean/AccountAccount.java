package com.privazo.wisdomsanitation.client.network.bean;

/**
 * Data of account/changePwd. Callers read only the envelope's retCode and message.
 */
public class AccountAccount {
}
