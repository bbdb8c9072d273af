// Stand-in for the cocos2d-android engine, which no registry serves: a button shown by one image,
// and by another while it is pressed.
package org.cocos2d.menus;

import org.cocos2d.nodes.CCSprite;

public class CCMenuItemImage extends CCMenuItem {
    private final CCSprite normal, selected;

    protected CCMenuItemImage(String normalImage, String selectedImage, Object target, String selector) {
        super(target, selector);
        normal = CCSprite.sprite(normalImage);
        selected = CCSprite.sprite(selectedImage);
        for (CCSprite image : new CCSprite[] {normal, selected}) {
            image.setAnchorPoint(0, 0);
            addChild(image);
        }
        setContentSize(normal.getContentSize());
        setIsSelected(false);
    }

    public static CCMenuItemImage item(String normalImage, String selectedImage, Object target, String selector) {
        return new CCMenuItemImage(normalImage, selectedImage, target, selector);
    }

    @Override
    public void setIsSelected(boolean pressed) {
        normal.setVisible(!pressed);
        selected.setVisible(pressed);
    }
}
