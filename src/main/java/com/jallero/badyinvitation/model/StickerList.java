package com.jallero.badyinvitation.model;

/**
 * Named only as a list element type by the other models.
 */
public class StickerList {
}
