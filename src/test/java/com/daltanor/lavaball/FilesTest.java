/*
 * Checks that the arcade and hardcore high-score tables persist in their files and that a map
 * survives a write and read in its record format. The game runs through the Game helper under
 * Robolectric, so the static renderer tables and the app's private files behave as on a phone.
 * After a restart, Game.freshProcess zeroes the static tables, so any score seen afterwards can
 * only have been read back from a file.
 */
package com.daltanor.lavaball;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.daltanor.app.lavaball.Abc;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class FilesTest {

	@Test
	public void highScoreFilesAreMadeOnTheFirstRunAndABestScoreSurvivesARestart() throws Exception {
		Game game = Game.started(true);
		File arcade = game.activity.getFileStreamPath("arcade.lvb");
		// Each file is 512 bytes, which is 128 four-byte scores, so index 127 is the last slot in
		// the hardcore table.
		assertEquals(512, arcade.length());
		assertEquals(512, game.activity.getFileStreamPath("hardcore.lvb").length());

		OpenGLRenderer.arcade_high_score[3] = 0x01020304;
		OpenGLRenderer.hardcore_high_score[127] = 77;
		game.view.write_high_scores();
		byte[] bytes = Files.readAllBytes(arcade.toPath());
		// Score index 3 sits at bytes 12 to 16, and 0x01020304 is stored low byte first as 4, 3,
		// 2, 1.
		assertArrayEquals(new byte[] { 4, 3, 2, 1 }, java.util.Arrays.copyOfRange(bytes, 12, 16));

		// The activity is torn down and the statics are wiped first, so the values asserted below
		// can only come from the files.
		game.controller.pause().stop().destroy();
		Game.freshProcess();
		game.start(true);
		// Two frames are needed because, as in Game.started, loading runs on the second frame.
		game.frames(2);
		assertEquals(0x01020304, OpenGLRenderer.arcade_high_score[3]);
		assertEquals(77, OpenGLRenderer.hardcore_high_score[127]);
	}

	@Test
	public void highScoreCheatsSetArcadeLevelsToFiveHundredOrClearEverything() throws Exception {
		Game game = Game.started(true);
		OpenGLRenderer.arcade_high_score[21] = 9;
		game.view.write_high_scores();
		// Cheat 1 sets indexes 0 through 20 to 500 and leaves index 21 at 9. The reload after
		// freshProcess shows the cheat also wrote the file.
		game.view.high_score_cheat(1);
		assertEquals(500, OpenGLRenderer.arcade_high_score[0]);
		assertEquals(500, OpenGLRenderer.arcade_high_score[20]);
		assertEquals(9, OpenGLRenderer.arcade_high_score[21]);
		Game.freshProcess();
		game.view.load_high_scores();
		assertEquals(500, OpenGLRenderer.arcade_high_score[20]);

		OpenGLRenderer.hardcore_high_score[4] = 8;
		game.view.high_score_cheat(2);
		game.view.load_high_scores();
		// Cheat 2 clears both tables and their files, so the sum of one arcade and one hardcore
		// slot reads back as 0.
		assertEquals(0, OpenGLRenderer.arcade_high_score[20] + OpenGLRenderer.hardcore_high_score[4]);
	}

	@Test
	public void mapWrittenToAFileReadsBackRecordByRecord() throws Exception {
		LBMap map = new LBMap();
		map.open_brush();
		map.set_texture(18);
		map.add_plane(new float[] { 1, 2, 3, 4, 5, 6, 7, 8, 9 });
		map.close_brush();
		map.add_gem(2, 10, 20, 30);
		map.add_bsp_data(new int[] { 3, 1, 1, 0 }, 4);
		File file = File.createTempFile("map", ".lbm");
		map.write_to_file(file.getPath());

		LBMap read = new LBMap();
		FileInputStream in = new FileInputStream(file);
		read.load_from_stream(in);
		in.close();
		// Ten floats hold the longest record: a type and the nine plane values.
		float[] line = new float[10];
		assertTrue(read.read_line(line));
		assertArrayEquals(new float[] { LBMap.BRUSH_OPEN, 18 }, java.util.Arrays.copyOf(line, 2), 0f);
		assertTrue(read.read_line(line));
		assertArrayEquals(new float[] { LBMap.BRUSH_PLANE, 1, 2, 3, 4, 5, 6, 7, 8, 9 }, line, 0f);
		assertTrue(read.read_line(line));
		assertEquals(LBMap.BRUSH_CLOSE, line[0], 0f);
		assertTrue(read.read_line(line));
		assertArrayEquals(new float[] { LBMap.GEM_DATA, 2, 10, 20, 30 }, java.util.Arrays.copyOf(line, 5), 0f);
		assertTrue(read.read_line(line));
		assertArrayEquals(new float[] { LBMap.BSP_OPEN, 3 }, java.util.Arrays.copyOf(line, 2), 0f);
		int[] bsp = new int[3];
		// The BSP record carries the first of the four ints passed, 3, as its count, and
		// read_bsp_data returns the other three.
		read.read_bsp_data(bsp, 3);
		assertArrayEquals(new int[] { 1, 1, 0 }, bsp);
		// read_line returns false once every record has been read.
		assertFalse(read.read_line(line));
	}

	@Test
	public void abcKnowsOnlyTheListedDevices() {
		assertTrue(Abc.abc("A0000015E28EC8"));
		assertTrue(Abc.abc("354635030268945"));
		// abc is case sensitive here: the lowercase form of the string accepted above is rejected.
		assertFalse(Abc.abc("a0000015e28ec8"));
		assertFalse(Abc.abc("000000000000000"));
	}
}
