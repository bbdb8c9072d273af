/*
 * Scrolls a background left by drawing one sprite twice, side by side, at two x positions.
 * moveBackground moves both positions left by the speed. When a position reaches 0, that copy
 * jumps two widths to the right, so the two copies take turns leading. All state is static and
 * shared by every instance, and initWithIndex must run before draw, which uses m_sprBG.
 */
package com.BrariTo.EpicFightingRevenge.scene;

import com.BrariTo.EpicFightingRevenge.G;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;

public class BackgroundManager extends CCLayer
{
	public static float 	m_fBG1PosX;
	public static float 	m_fBG2PosX;
	public static float	m_fOneBGSizeX;
	public static boolean	m_bBg1Changed;
	public static boolean 	m_bBg2Changed;
	public static int 		m_nIndex1; // index of bg1
	public static int 		m_nIndex2; // index of bg2
	public static int 		m_nIndex3;
	public static CCSprite	m_sprBG;
	public static int		m_nMapIndex;
	
	public static boolean moveBackground(float fSpeed)
	{
		m_fBG1PosX -= fSpeed;
		m_fBG2PosX -= fSpeed;
		
    	// At most one copy wraps per call. With width 400, bg1 starts at 400 and bg2 at 800; at
    	// speed 5, bg1 reaches 0 after 80 calls and jumps to 800, while bg2 is at 400.
    	if (m_fBG1PosX <= 0 && !m_bBg1Changed)
    	{
    		m_bBg1Changed = true;
    		// Adding, not assigning, keeps any overshoot, so the seam between copies stays exact.
    		m_fBG1PosX += 2*m_fOneBGSizeX;
    		changeBackground(1);
    	}
		else if(m_fBG2PosX <= 0 && !m_bBg2Changed)
		{
			m_bBg2Changed = true;
    		m_fBG2PosX += 2*m_fOneBGSizeX;
    		changeBackground(2);
		}

    	return true;
    }

	public static void changeBackground(int nSelect)
	{
		if(nSelect == 1)
		{
			// The flag set just before is cleared again, so the flag is false by the time
			// moveBackground returns. Adding 2 and taking mod 2 gives 0 or 1: 2 becomes 0 and 3
			// becomes 1.
			m_bBg1Changed = false;
			m_nIndex1 += 2;
			m_nIndex1 %= 2;
		}
		else
		{
			m_bBg2Changed = false;
			m_nIndex2 += 2;
			m_nIndex2 %= 2;
		}
	}

	public static void initWithIndex(int nIndex)
	{
		// Init the background for game
		m_bBg1Changed = false;
		m_bBg2Changed = false;
		m_sprBG =  CCSprite.sprite(String.format("bg%d.png", nIndex));
		
		// The width is reduced by 10*SCALE_X so the copies overlap at the seam; a 480-wide image
		// at scale 1 with SCALE_X 1 gives 470.
		m_fOneBGSizeX = m_sprBG.getContentSize().width*m_sprBG.getScaleX() - 10*G.SCALE_X;
		m_fBG1PosX = m_fOneBGSizeX ;
		m_fBG2PosX = 2*m_fOneBGSizeX;	
		m_nIndex1=2;
		m_nIndex2=3;
		m_nIndex3=1;
	}
	@Override
	public void draw(GL10 gl)
	{
		CCSprite spr = m_sprBG;
	    // Each position is the copy's right edge, so the center is half a width left of it. The y
	    // center at half the scaled height puts the bottom edge at 0.
	    spr.setPosition(CGPoint.ccp(m_fBG1PosX - m_fOneBGSizeX/2, spr.getContentSize().height*spr.getScaleY()/2));
		spr.visit(gl);
	    spr.setPosition(CGPoint.ccp(m_fBG2PosX - m_fOneBGSizeX/2, spr.getContentSize().height*spr.getScaleY()/2));
	    spr.visit(gl);
	}
}
