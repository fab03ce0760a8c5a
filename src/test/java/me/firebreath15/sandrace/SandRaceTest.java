/*
 * Drives the plug-in through the console Server: each test feeds console lines through run and
 * checks what they print. run captures System.out, creates a Server when first needed and drops it
 * after stop, so the next line starts a fresh Server over the same folder and config file. setUp
 * makes Op an operator, runs setlobby at the start point 0.5 64 0.5 and setspawn after moving Op
 * to 9 64 9, then joins Steve.
 */
package me.firebreath15.sandrace;

import static org.junit.Assert.*;

import java.io.*;
import org.bukkit.Server;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

public class SandRaceTest {
	/**
	 * A fresh folder per test keeps one test's saved config out of another.
	 */
	@Rule public TemporaryFolder folder = new TemporaryFolder();
	Server server;

	String run(String... lines) {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed));
		try {
			for(String line : lines) {
				if(server == null) server = new Server(folder.getRoot());
				// console returns false only on stop; the next line then reloads the saved config
				// in a new Server.
				if(!server.console(line)) server = null;
			}
		}
		catch(Exception e) {
			throw new AssertionError(e);
		}
		System.setOut(out);
		return printed.toString();
	}

	String setUp() {
		return run("Op op", "Op /sandrace setlobby", "Op move 9 64 9", "Op /sandrace setspawn", "Steve /sandrace join");
	}

	@Test public void help() {
		assertTrue(run("Steve /sandrace").contains("Steve: /sandrace leave - leave SANDRACE!"));
	}

	@Test public void setSpawnAndLobby() {
		assertEquals("Steve: You don't have permission!\n".repeat(2), run("Steve /sandrace setspawn", "Steve /sandrace setlobby"));
		setUp();
		assertTrue(run("stop", "Alex /sandrace join").contains("Alex has joined"));
	}

	@Test public void join() {
		assertTrue(run("Steve /sandrace join").contains("hasn't been set up yet!"));
		assertTrue(setUp().endsWith("at world 0.5 64.0 0.5\nSteve has joined SANDRACE!\n"));
		assertTrue(run("Steve /sandrace join").contains("You're already playing"));
	}

	@Test public void leave() {
		setUp();
		assertEquals("Alex: You aren't playing!\nSteve is now at world 0.5 64.0 0.5\nSteve has left SANDRACE.\n", run("Alex /sandrace leave", "Steve /sandrace leave"));
	}

	@Test public void theRun() {
		setUp();
		// Alex is not playing, so moving off the sand leaves it.
		assertTrue(run("block 0 63 0 sand", "block 0 62 0 tnt", "Alex move 1 64 1", "block 0 63 0").endsWith("SAND\n"));
		// Steve is playing, so leaving 0.5 64 0.5 clears the sand below and the TNT under it.
		assertTrue(run("Steve move 1 64 1", "block 0 63 0", "block 0 62 0").endsWith("AIR\nAIR\n"));
	}

	@Test public void task1() {
		setUp();
		assertEquals("", run("wait 80"));
		assertTrue(run("Alex /sandrace join", "wait 80").endsWith("Steve is now at world 9.0 64.0 9.0\nAlex is now at world 9.0 64.0 9.0\nSANDRACE has begun!\n"));
	}

	@Test public void damageDealer() {
		setUp();
		run("Alex /sandrace join", "wait 80", "block 9 63 9 sand", "Steve move 9 62 9");
		assertEquals("Steve is now at world 0.5 64.0 0.5\nSteve is out of SANDRACE!\nAlex is now at world 0.5 64.0 0.5\nAlex has won SANDRACE!\nSAND\nTNT\n",
				run("Steve damage", "block 9 63 9", "block 9 62 9"));
		assertEquals("Steve takes damage\n", run("Steve damage"));
	}

	@Test public void logout() {
		setUp();
		assertEquals("Steve has left SANDRACE.\n", run("Steve quit"));
		assertFalse(run("Alex /sandrace join", "wait 80").contains("begun"));
		assertTrue(run("Steve /sandrace join").contains("Steve has joined"));
	}
}
