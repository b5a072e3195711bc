/*
 * Keeps a static table of 44 textured meshes for HUD and menu labels and draws them with OpenGL ES
 * fixed-function matrix calls. The table is filled lazily: every draw method calls init on first
 * use, which builds each mesh and gives it one of two texture handles held by OpenGLRenderer. Each
 * label method then pushes the matrix, translates to the given location, applies a uniform scale,
 * draws one slot and pops, so the translate and scale end with the call. draw is the exception: it
 * lays out a header strip and three numbers through NumberDrawer and shifts the caller's location
 * as it goes.
 */
package com.daltanor.numbers;

import com.daltanor.lavaball.OpenGLRenderer;
import com.daltanor.math.Vector3;

import javax.microedition.khronos.opengles.GL10;

public class Hud {
	/**
	 * Shared scale for the menu labels drawn by drawLoading, drawLevelSelect2, drawModeSelect,
	 * drawStart, drawArcade, drawHardcore, drawExplore, drawPreview and drawLoad; changing it
	 * resizes all of them together.
	 */
	static final float text_scale = 0.375f;
	/**
	 * Indexed by fixed slot numbers: init fills slots 0 to 43 and each draw method hard-codes the
	 * slot it reads, so moving a mesh means changing both places.
	 */
	static NumberMesh[] number;
	/**
	 * Set true only as the last step of init, so if a mesh constructor or texture lookup throws,
	 * the next draw call runs the whole init again.
	 */
	static boolean initialized = false;
	
	static {
		// Length 44 matches the highest slot, 43; every entry is null until init runs, and every
		// draw method runs init before reading the table.
		number = new NumberMesh[44];
	}
	
	/**
	 * Builds every mesh and binds its texture. It reads the TEX_TEXT and TEX_TEXT2 textures, so
	 * both must be loaded before the first draw call triggers this. Calling it again replaces
	 * every mesh.
	 */
	public static void init() {	
		// Each assignment fixes a slot that a draw method below reads by number, for example slot
		// 26 by drawYouQuit and slot 28 by drawCredits.
		number[0] = new ZeroMesh();
		number[1] = new OneMesh();
		number[2] = new TwoMesh();
		number[3] = new ThreeMesh();
		number[4] = new FourMesh();
		number[5] = new FiveMesh();
		number[6] = new SixMesh();
		number[7] = new SevenMesh();
		number[8] = new EightMesh();
		number[9] = new NineMesh();
		number[10] = new DollarMesh();
		number[11] = new HudMesh();
		number[12] = new E4Mesh();
		number[13] = new LBMesh();
		number[14] = new LoadingMesh();
		number[15] = new SuccessMesh();
		number[16] = new FailedMesh();
		number[17] = new HighScoreMesh();
		number[18] = new LevelSelectMesh();
		number[19] = new BlackMesh();
		number[20] = new ExpiredMesh();
		number[21] = new StartMesh();
		number[22] = new ArcadeMesh();
		number[23] = new ExploreMesh();
		number[24] = new LevelSelect2Mesh();
		number[25] = new ModeSelectMesh();
		
		number[26] = new YouQuit();
		number[27] = new HardcoreMesh();
		number[28] = new CreditsMesh();
		number[29] = new LoadMesh();
		number[30] = new PreviewMesh();
		number[31] = new OptionsMesh();
		number[32] = new BackMesh();
		
		//scoreloop
		number[33] = new ScoreloopMesh();
		
		//help
		number[34] = new HelpMesh();
		
		//calibrate, volume, pick ball and other options
		number[35] = new CalibrateMesh();
		number[36] = new VolumeMesh();
		number[37] = new PickBallMesh();
		number[38] = new VibrationOnMesh();
		number[39] = new VibrationOffMesh();
		number[40] = new CollectMesh();
		number[41] = new DefaultsMesh();
		//banners
		number[42] = new FullBannerMesh();
		number[43] = new FreeBannerMesh();
		
		//meshes 0-32 use the main hud texture, the rest use the second one
		for (int i = 0; i < 33; i++) {
			number[i].setTextureIndex(OpenGLRenderer.textures[OpenGLRenderer.TEX_TEXT]);
		}
		// Slots 33 to 43 get TEX_TEXT2 one line at a time, so a mesh added at slot 44 or above
		// needs both a longer array and its own texture line.
		number[33].setTextureIndex(OpenGLRenderer.textures[OpenGLRenderer.TEX_TEXT2]);
		// This must run after the loop. The loop gives slot 28 TEX_TEXT, and this line moves it
		// to TEX_TEXT2; above the loop it would be overwritten.
		number[28].setTextureIndex(OpenGLRenderer.textures[OpenGLRenderer.TEX_TEXT2]);
		number[34].setTextureIndex(OpenGLRenderer.textures[OpenGLRenderer.TEX_TEXT2]);
		number[35].setTextureIndex(OpenGLRenderer.textures[OpenGLRenderer.TEX_TEXT2]);
		number[36].setTextureIndex(OpenGLRenderer.textures[OpenGLRenderer.TEX_TEXT2]);
		number[37].setTextureIndex(OpenGLRenderer.textures[OpenGLRenderer.TEX_TEXT2]);
		number[38].setTextureIndex(OpenGLRenderer.textures[OpenGLRenderer.TEX_TEXT2]);
		number[39].setTextureIndex(OpenGLRenderer.textures[OpenGLRenderer.TEX_TEXT2]);
		number[40].setTextureIndex(OpenGLRenderer.textures[OpenGLRenderer.TEX_TEXT2]);
		number[41].setTextureIndex(OpenGLRenderer.textures[OpenGLRenderer.TEX_TEXT2]);
		number[42].setTextureIndex(OpenGLRenderer.textures[OpenGLRenderer.TEX_TEXT2]);
		number[43].setTextureIndex(OpenGLRenderer.textures[OpenGLRenderer.TEX_TEXT2]);
		initialized = true;
	}
	/**
	 * Draws the top bar: the header mesh in slot 11, then score, time and target numbers left to
	 * right. The steps here change the caller's vector in place, x by -0.85, +0.64, +0.62 and
	 * +0.42 (a net +0.83) and y by +0.03, so the vector comes back changed.
	 */
	public static void draw(GL10 gl, Vector3 location, float rotation, int score, int target, int time) {
		if (!initialized) {
			init();
		}
		//draw the top hud
		location.x -= 0.85f;
		// The header is drawn 0.85 left of the passed x; the push and pop keep its scale from
		// reaching the numbers drawn after it.
		gl.glPushMatrix();
		gl.glTranslatef(location.x,location.y,location.z);
		// HudMesh is 8 units wide and 1 tall (512/64), so at 0.22 it covers 1.76 by 0.22.
		float scale = 0.22f;
		gl.glScalef(scale, scale, scale);
		number[11].draw(gl);
		gl.glPopMatrix();
		//score
		location.y +=0.03f;
		// The score starts at the passed x minus 0.21 (-0.85 + 0.64) and 0.03 above the header.
		location.x += 0.64f;
		// The score call passes true as the last argument; the time and target calls below pass
		// false.
		NumberDrawer.draw(gl, score, location, 0.15f, true);
		//time
		location.x += 0.62f;
		// Time sits at the passed x plus 0.41 (-0.21 + 0.62).
		NumberDrawer.draw(gl, time, location, 0.15f, false);
		//target
		location.x += 0.42f;
		// Target sits at the passed x plus 0.83 (0.41 + 0.42).
		NumberDrawer.draw(gl, target, location, 0.15f, false);

	}
	
	/**
	 * Slot 42 uses TEX_TEXT2; scale 2 makes each mesh unit two world units.
	 */
	public static void drawFullBanner(GL10 gl, Vector3 location) {
		if (!initialized) {
			init();
		}
		gl.glPushMatrix();
		gl.glTranslatef(location.x,location.y,location.z);
		float scale = 2f;
		gl.glScalef(scale, scale, scale);
		number[42].draw(gl);
		gl.glPopMatrix();
	}
	
	/**
	 * Slot 43 on TEX_TEXT2; a scale of 1 leaves the mesh at the size of its own vertices.
	 */
	public static void drawFreeBanner(GL10 gl, Vector3 location) {
		if (!initialized) {
			init();
		}
		gl.glPushMatrix();
		gl.glTranslatef(location.x,location.y,location.z);
		float scale = 1f;
		gl.glScalef(scale, scale, scale);
		number[43].draw(gl);
		gl.glPopMatrix();
	}
	/**
	 * Slot 12 on TEX_TEXT, drawn at mesh size.
	 */
	public static void drawE4(GL10 gl, Vector3 location) {
		if (!initialized) {
			init();
		}
		gl.glPushMatrix();
		gl.glTranslatef(location.x,location.y,location.z);
		float scale = 1f;
		gl.glScalef(scale, scale, scale);
		number[12].draw(gl);
		gl.glPopMatrix();
	}
	
	/**
	 * LBMesh is a 1 by 1 quad, so at scale 1 it covers one unit square up and right from the
	 * location.
	 */
	public static void drawLB(GL10 gl, Vector3 location) {
		if (!initialized) {
			init();
		}
		gl.glPushMatrix();
		gl.glTranslatef(location.x,location.y,location.z);
		float scale = 1f;
		gl.glScalef(scale, scale, scale);
		number[13].draw(gl);
		gl.glPopMatrix();
	}
	
	/**
	 * Slot 40 on TEX_TEXT2, drawn at mesh size.
	 */
	public static void drawCollect(GL10 gl, Vector3 location) {
		if (!initialized) {
			init();
		}
		gl.glPushMatrix();
		gl.glTranslatef(location.x,location.y,location.z);
		float scale = 1f;
		gl.glScalef(scale, scale, scale);
		number[40].draw(gl);
		gl.glPopMatrix();
	}
	
	/**
	 * Slot 14 on TEX_TEXT at text_scale.
	 */
	public static void drawLoading(GL10 gl, Vector3 location) {
		if (!initialized) {
			init();
		}
		gl.glPushMatrix();
		gl.glTranslatef(location.x,location.y,location.z);
		float scale = text_scale;
		gl.glScalef(scale, scale, scale);
		number[14].draw(gl);
		gl.glPopMatrix();
	}
	
	/**
	 * LevelSelectMesh has ratio 4 (128/32), so at 0.25 it spans 1.0 wide and 0.25 tall.
	 */
	public static void drawLevelSelect(GL10 gl, Vector3 location) {
		if (!initialized) {
			init();
		}
		gl.glPushMatrix();
		gl.glTranslatef(location.x,location.y,location.z);
		float scale = 0.25f;
		gl.glScalef(scale, scale, scale);
		number[18].draw(gl);
		gl.glPopMatrix();
	}
	
	/**
	 * Slot 32 is the last slot the loop in init gives TEX_TEXT.
	 */
	public static void drawBack(GL10 gl, Vector3 location) {
		if (!initialized) {
			init();
		}
		gl.glPushMatrix();
		gl.glTranslatef(location.x,location.y,location.z);
		float scale = 0.25f;
		gl.glScalef(scale, scale, scale);
		number[32].draw(gl);
		gl.glPopMatrix();
	}
	
	/**
	 * Slot 33 is the first slot on TEX_TEXT2.
	 */
	public static void drawScoreloop(GL10 gl, Vector3 location) {
		if (!initialized) {
			init();
		}
		gl.glPushMatrix();
		gl.glTranslatef(location.x,location.y,location.z);
		float scale = 0.25f;
		gl.glScalef(scale, scale, scale);
		number[33].draw(gl);
		gl.glPopMatrix();
	}
	
	/**
	 * Slot 31 on TEX_TEXT at 0.25, the same scale as back, level select and credits.
	 */
	public static void drawOptions(GL10 gl, Vector3 location) {
		if (!initialized) {
			init();
		}
		gl.glPushMatrix();
		gl.glTranslatef(location.x,location.y,location.z);
		float scale = 0.25f;
		gl.glScalef(scale, scale, scale);
		number[31].draw(gl);
		gl.glPopMatrix();
	}
	
	/**
	 * Slot 28 is the one slot below 33 that init moves to TEX_TEXT2, so this label samples the
	 * second texture despite its number.
	 */
	public static void drawCredits(GL10 gl, Vector3 location) {
		if (!initialized) {
			init();
		}
		gl.glPushMatrix();
		gl.glTranslatef(location.x,location.y,location.z);
		float scale = 0.25f;
		gl.glScalef(scale, scale, scale);
		number[28].draw(gl);
		gl.glPopMatrix();
	}
	
	/**
	 * Slot 34 on TEX_TEXT2 at 0.25.
	 */
	public static void drawHelp(GL10 gl, Vector3 location) {
		if (!initialized) {
			init();
		}
		gl.glPushMatrix();
		gl.glTranslatef(location.x,location.y,location.z);
		float scale = 0.25f;
		gl.glScalef(scale, scale, scale);
		number[34].draw(gl);
		gl.glPopMatrix();
	}
	
	/**
	 * Calibrate, volume and pick ball share scale 0.5, twice the 0.25 of the other option labels.
	 */
	public static void drawCalibrate(GL10 gl, Vector3 location) {
		if (!initialized) {
			init();
		}
		gl.glPushMatrix();
		gl.glTranslatef(location.x,location.y,location.z);
		float scale = 0.5f;
		gl.glScalef(scale, scale, scale);
		number[35].draw(gl);
		gl.glPopMatrix();
	}
	
	/**
	 * Slot 36 on TEX_TEXT2.
	 */
	public static void drawVolume(GL10 gl, Vector3 location) {
		if (!initialized) {
			init();
		}
		gl.glPushMatrix();
		gl.glTranslatef(location.x,location.y,location.z);
		float scale = 0.5f;
		gl.glScalef(scale, scale, scale);
		number[36].draw(gl);
		gl.glPopMatrix();
	}
	
	/**
	 * Slot 37 on TEX_TEXT2.
	 */
	public static void drawPickBall(GL10 gl, Vector3 location) {
		if (!initialized) {
			init();
		}
		gl.glPushMatrix();
		gl.glTranslatef(location.x,location.y,location.z);
		float scale = 0.5f;
		gl.glScalef(scale, scale, scale);
		number[37].draw(gl);
		gl.glPopMatrix();
	}
	/**
	 * state true draws slot 38 and false draws slot 39; both use the same position and scale, so
	 * one swaps for the other in place.
	 */
	public static void drawVibration(GL10 gl, Vector3 location, boolean state) {
		if (!initialized) {
			init();
		}
		gl.glPushMatrix();
		gl.glTranslatef(location.x,location.y,location.z);
		float scale = 0.25f;
		gl.glScalef(scale, scale, scale);
		if (state) {
			number[38].draw(gl);	
		} else {
			number[39].draw(gl);
		}
		gl.glPopMatrix();
	}
	/**
	 * Slot 41 on TEX_TEXT2 at 0.25.
	 */
	public static void drawDefaults(GL10 gl, Vector3 location) {
		if (!initialized) {
			init();
		}
		gl.glPushMatrix();
		gl.glTranslatef(location.x,location.y,location.z);
		float scale = 0.25f;
		gl.glScalef(scale, scale, scale);
		number[41].draw(gl);
		gl.glPopMatrix();
	}
	
	/**
	 * The only method here with no glScalef call, so slot 26 is drawn at the size of its own
	 * vertices.
	 */
	public static void drawYouQuit(GL10 gl, Vector3 location) {
		if (!initialized) {
			init();
		}
		gl.glPushMatrix();
		gl.glTranslatef(location.x,location.y,location.z);
		number[26].draw(gl);
		gl.glPopMatrix();
	}
	
	/**
	 * LevelSelect2Mesh has ratio 4 (192/48), so at text_scale it spans 1.5 wide and 0.375 tall.
	 */
	public static void drawLevelSelect2(GL10 gl, Vector3 location) {
		if (!initialized) {
			init();
		}
		gl.glPushMatrix();
		gl.glTranslatef(location.x,location.y,location.z);
		float scale = text_scale;
		gl.glScalef(scale, scale, scale);
		number[24].draw(gl);
		gl.glPopMatrix();
	}
	
	/**
	 * Slot 25 on TEX_TEXT at text_scale.
	 */
	public static void drawModeSelect(GL10 gl, Vector3 location) {
		if (!initialized) {
			init();
		}
		gl.glPushMatrix();
		gl.glTranslatef(location.x,location.y,location.z);
		float scale = text_scale;
		gl.glScalef(scale, scale, scale);
		number[25].draw(gl);
		gl.glPopMatrix();
	}
	
	/**
	 * Success, died, time expired and high score (slots 15, 16, 20 and 17) are all drawn at scale
	 * 1.
	 */
	public static void drawSuccess(GL10 gl, Vector3 location) {
		if (!initialized) {
			init();
		}
		gl.glPushMatrix();
		gl.glTranslatef(location.x,location.y,location.z);
		float scale = 1.0f;
		gl.glScalef(scale, scale, scale);
		number[15].draw(gl);
		gl.glPopMatrix();
	}
	
	/**
	 * Reads slot 16, which holds the FailedMesh.
	 */
	public static void drawDied(GL10 gl, Vector3 location) {
		if (!initialized) {
			init();
		}
		gl.glPushMatrix();
		gl.glTranslatef(location.x,location.y,location.z);
		float scale = 1.0f;
		gl.glScalef(scale, scale, scale);
		number[16].draw(gl);
		gl.glPopMatrix();
	}
	
	/**
	 * Reads slot 20, which holds the ExpiredMesh.
	 */
	public static void drawTimeExpired(GL10 gl, Vector3 location) {
		if (!initialized) {
			init();
		}
		gl.glPushMatrix();
		gl.glTranslatef(location.x,location.y,location.z);
		float scale = 1.0f;
		gl.glScalef(scale, scale, scale);
		number[20].draw(gl);
		gl.glPopMatrix();
	}
	
	public static void drawHighScore(GL10 gl, Vector3 location) {
		if (!initialized) {
			init();
		}
		gl.glPushMatrix();
		gl.glTranslatef(location.x,location.y,location.z);
		float scale = 1.0f;
		gl.glScalef(scale, scale, scale);
		number[17].draw(gl);
		gl.glPopMatrix();
	}
	
	/**
	 * Slot 19 on TEX_TEXT at 0.25.
	 */
	public static void drawBlack(GL10 gl, Vector3 location) {
		if (!initialized) {
			init();
		}
		gl.glPushMatrix();
		gl.glTranslatef(location.x,location.y,location.z);
		float scale = 0.25f;
		gl.glScalef(scale, scale, scale);
		number[19].draw(gl);
		gl.glPopMatrix();
	}
	
	/**
	 * Start, arcade, hardcore, explore, preview and load (slots 21, 22, 27, 23, 30 and 29) all use
	 * text_scale.
	 */
	public static void drawStart(GL10 gl, Vector3 location) {
		if (!initialized) {
			init();
		}
		gl.glPushMatrix();
		gl.glTranslatef(location.x,location.y,location.z);
		float scale = text_scale;
		gl.glScalef(scale, scale, scale);
		number[21].draw(gl);
		gl.glPopMatrix();
	}

	public static void drawArcade(GL10 gl, Vector3 location) {
		if (!initialized) {
			init();
		}
		gl.glPushMatrix();
		gl.glTranslatef(location.x,location.y,location.z);
		float scale = text_scale;
		gl.glScalef(scale, scale, scale);
		number[22].draw(gl);
		gl.glPopMatrix();
	}
	
	public static void drawHardcore(GL10 gl, Vector3 location) {
		if (!initialized) {
			init();
		}
		gl.glPushMatrix();
		gl.glTranslatef(location.x,location.y,location.z);
		float scale = text_scale;
		gl.glScalef(scale, scale, scale);
		number[27].draw(gl);
		gl.glPopMatrix();
	}

	public static void drawExplore(GL10 gl, Vector3 location) {
		if (!initialized) {
			init();
		}
		gl.glPushMatrix();
		gl.glTranslatef(location.x,location.y,location.z);
		float scale = text_scale;
		gl.glScalef(scale, scale, scale);
		number[23].draw(gl);
		gl.glPopMatrix();
	}
	
	public static void drawPreview(GL10 gl, Vector3 location) {
		if (!initialized) {
			init();
		}
		gl.glPushMatrix();
		gl.glTranslatef(location.x,location.y,location.z);
		float scale = text_scale;
		gl.glScalef(scale, scale, scale);
		number[30].draw(gl);
		gl.glPopMatrix();
	}
	
	public static void drawLoad(GL10 gl, Vector3 location) {
		if (!initialized) {
			init();
		}
		gl.glPushMatrix();
		gl.glTranslatef(location.x,location.y,location.z);
		float scale = text_scale;
		gl.glScalef(scale, scale, scale);
		number[29].draw(gl);
		gl.glPopMatrix();
	}
}
