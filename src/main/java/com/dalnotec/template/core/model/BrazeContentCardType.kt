package com.dalnotec.template.core.model

/**
 * Represents the type of Braze Content Card.
 */
enum class BrazeContentCardType {
    /**
     * Represents a Captioned Image Content Card.
     */
    CAPTIONED_IMAGE,

    /**
     * Represents an Image Content Card.
     */
    IMAGE,

    /**
     * Represents a Default Content Card.
     */
    DEFAULT,

    /**
     * Represents a Short News Content Card.
     */
    SHORT_NEWS,

    /**
     * Represents a Text Announcement Content Card.
     */
    TEXT_ANNOUNCEMENT,

    /**
     * Represents a Control Content Card.
     */
    CONTROL
}
