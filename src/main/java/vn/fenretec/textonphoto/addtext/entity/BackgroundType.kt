/*
 * Names seventeen background categories, with COLOR first and then themed groups from
 * EDITOR_CHOICE to BOKEH.
 */
package vn.fenretec.textonphoto.addtext.entity

enum class BackgroundType {
    COLOR,
    EDITOR_CHOICE,
    FESTIVAL,
    NATURE,
    LIFE_STYLE,
    MACRO,
    LOVE,
    LIGHT,
    WOOD,
    STUDIO,
    WALLS,
    HOLIDAY,
    MARBLE,
    LETTERS,
    SKY,
    WONDERS_OF_WORLD,
    BOKEH,
}
