/*
 * Tests MemoryNeuralNet on a net whose single stimulus "a" has value 1.0, so that each action
 * value follows that stimulus's weights. The tests cover lowering an action's priority, links
 * marked absent, the goal reward, and a time step without decay.
 */
package fi.kf.nn;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.Vector;

import org.junit.Test;

public class MemoryNeuralNetTest {

    /**
     * The number of actions is set to the length of the weights. Stimulus a gets those weights and
     * the value 1, then evaluate fills in the action values.
     */
    private static MemoryNeuralNet netWith(double[] weights) {
        MemoryNeuralNet net = new MemoryNeuralNet();
        net.setNbrActions(weights.length);
        net.addStimulus("a", weights);
        net.setStimulusValue("a", 1.0);
        net.evaluate();
        return net;
    }

    @Test
    public void lowestPriorityPutsTheActionJustUnderTheSmallestPositiveValue() {
        MemoryNeuralNet net = netWith(new double[] {4, 2, -1});
        net.actionToLowestPriorityReinforcement(0);
        // Action 0 drops from 4 to 1.8, just below 2, the smallest positive value, so action 1 now
        // wins.
        assertArrayEquals(new double[] {1.8, 2, -1}, net.getStimulusWeights("a"), 1e-9);
        net.evaluate();
        assertEquals(1, net.getWinningActionIndex());

        // With a single positive value there is nothing to put the action under.
        net = netWith(new double[] {3, 0, -1});
        net.actionToLowestPriorityReinforcement(0);
        assertArrayEquals(new double[] {3, 0, -1}, net.getStimulusWeights("a"), 0);
    }

    @Test
    public void absentLinksEnterNeitherTheActionValuesNorTheLongTermMemory() {
        MemoryNeuralNet net = netWith(new double[] {1, 2});
        net.storeInLongTermMemory();
        // Once the link to action 1 is marked absent, both actions are expected to value 2, so the
        // marker value itself is not added in.
        net.setShortTermMemoryWeight(0, 1, MemoryNeuralNet.NO_CONNECTION_VALUE);
        net.evaluate();
        assertArrayEquals(new double[] {2, 2}, net.getActionValues(), 0);

        net.resetShortTermMemory();
        net.storeInLongTermMemory();
        // Two instances are stored, the second one after the short-term reset. The values 1 and 2
        // that follow show that the absent link left no trace in long-term memory.
        assertEquals(2, net.getNbrLongTermMemoryInstances());
        net.setStimulusValue("a", 1.0);
        net.evaluate();
        assertArrayEquals(new double[] {1, 2}, net.getActionValues(), 0);
    }

    @Test
    public void goalRewardGoesOnceToTheWinningActionOfEachKnownStimulus() {
        MemoryNeuralNet net = netWith(new double[] {1, 2});
        Vector trajectory = new Vector();
        trajectory.add("a");
        trajectory.add("a");
        trajectory.add("unknown");
        // Stimulus a appears twice and "unknown" is not in the net. The winning action 1 gains the
        // reward only once, going from 2 to 3, and the unknown entry is skipped.
        net.goalReachedReinforcement(trajectory);
        assertArrayEquals(new double[] {1, 3}, net.getStimulusWeights("a"), 0);
    }

    @Test
    public void stepTimeWithoutDecayKeepsTheStimulusValue() {
        MemoryNeuralNet net = new MemoryNeuralNet();
        net.addStimulus("a");
        net.setStimulusValue("a", 0.5);
        // A new net is expected to have no decay, so one time step keeps the value at 0.5.
        net.stepTime();
        assertEquals(0.5, net.getStimulusValue(0), 0);
    }

}
