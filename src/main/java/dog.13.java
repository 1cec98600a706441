import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import javax.microedition.media.Manager;
import javax.microedition.rms.RecordStore;

// Saves and loads game progress to a record store and starts and stops background music.
// It uses the inherited player field from GameMidlet.
public class dog extends GameMidlet {

	private static boolean highlighted;
	private static int distance;
	private static int age;
	private static int counters[] = new int[7];
	private static int stats[] = new int[8];
	private static int colorBuffer[] = {0, 0, 0};
	private static boolean blocked;
	private static int variant = 0;
	private static int barStep;
	private static int leafSizes[] = new int[3];
	private static int thresholds[] = {50, 70};
	private static int count;
	private final int grid[][];
	private static int mode = 1;
	private final int bottomMargin;

	void saveGame()
	{
		try
		{
			RecordStore rs = RecordStore.openRecordStore("dog", true);
			int num = rs.getNumRecords();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			// Record layout is 23 ints (92 bytes): variant, barStep, age, distance, 8 stats, 7
			// counters, 3 colour values, blocked flag. loadGame reads them in this same order, so
			// any change must be made in both.
			out.writeInt(variant);
			out.writeInt(barStep);
			out.writeInt(age);
			out.writeInt(distance);
			for (int p = 0; p < stats.length; p++) {
				// Clamps each stat to 0..100, both in memory and in the saved record.
				if (stats[p] > 100) {
					stats[p] = 100;
				}
				if (stats[p] < 0) {
					stats[p] = 0;
				}
				out.writeInt(stats[p]);
			}
			for (int p = 0; p < counters.length; p++) {
				out.writeInt(counters[p]);
			}
			for (int p = 0; p < colorBuffer.length; p++) {
				out.writeInt(colorBuffer[p]);
			}
			// Stored inverted: 0 means blocked and 1 means not blocked, matching loadGame.
			if (blocked) {
				out.writeInt(0);
			} else {
				out.writeInt(1);
			}
			byte buffer[] = bytes.toByteArray();
			// The first add to an empty store gets record id 1, which later saves overwrite.
			if (num <= 0) {
				rs.addRecord(buffer, 0, buffer.length);
			} else {
				rs.setRecord(1, buffer, 0, buffer.length);
			}
			bytes.close();
			out.close();
			rs.closeRecordStore();
			bytes = null;
		}
		catch (Exception e)
		{
			System.out.println("Saving error! ");
			e.printStackTrace();
		}
	}

	final void playMusic(int p) {


		try {
			if (highlighted == true) {
				// Track 1 loops forever. Tracks 2 and 3 play once. Any other value keeps the
				// current player.
				switch (p) {
					case 1:
						// Releases the old player before a new one replaces it.
						if (player != null) {
							player.stop();
							player.deallocate();
							player.close();
						}
						player = Manager.createPlayer(this.getClass().getResourceAsStream("0.mid"), "audio/midi");
						player.prefetch();
						player.setLoopCount(-1);
						player.start();
						break;

					case 2:
						if (player != null) {
							player.stop();
							player.deallocate();
							player.close();
						}
						player = Manager.createPlayer(this.getClass().getResourceAsStream("1.mid"), "audio/midi");
						player.prefetch();
						player.start();
						break;

					case 3:
						if (player != null) {
							player.stop();
							player.deallocate();
							player.close();
						}
						player = Manager.createPlayer(this.getClass().getResourceAsStream("2.mid"), "audio/midi");
						player.prefetch();
						player.start();
						break;
				}
			}
		} catch (Exception e) {


			System.out.println("soundon error! " + e);
		}

	}

	final void stopMusic() {
		try {
			player.stop();
		} catch (Exception e) {
			System.out.println("soundOff error! " + e);
		}
	}

	void loadGame() {
		try {
			RecordStore rs = RecordStore.openRecordStore("dog", true);
			if (rs.getNumRecords() <= 0) {
				// With no saved record, only these fields get defaults. variant, barStep and
				// blocked keep their current values.
				age = 0;
				distance = 9;
				stats[0] = 80;
				stats[1] = 80;
				stats[2] = 80;
				stats[3] = 70;
				stats[4] = 30;
				stats[5] = 25;
				stats[6] = 35;
				stats[7] = 30;
				for (int p = 0; p < counters.length; p++) {
					counters[p] = 1;
				}

				for (int p = 0; p < colorBuffer.length; p++) {
					colorBuffer[p] = 0;
				}
			} else {
				byte buffer[] = rs.getRecord(1);
				ByteArrayInputStream bytes = new ByteArrayInputStream(buffer);
				DataInputStream in = new DataInputStream(bytes);
				variant = in.readInt();
				barStep = in.readInt();
				age = in.readInt();
				distance = in.readInt();
				for (int p = 0; p < stats.length; p++) {
					stats[p] = in.readInt();
				}
				for (int p = 0; p < counters.length; p++) {
					counters[p] = in.readInt();
				}
				for (int p = 0; p < colorBuffer.length; p++) {
					colorBuffer[p] = in.readInt();
				}
				// A short record throws EOFException, which is caught, leaving the fields read so
				// far already set.
				if (in.readInt() == 0) {
					blocked = true;
				} else {
					blocked = false;
				}

				bytes.close();
				in.close();
			}
			rs.closeRecordStore();
			rs = null;
			
		} catch (Exception e) {
			System.out.println("Loading error!");
			e.printStackTrace();
		}
	}


}
