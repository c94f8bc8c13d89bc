/*
 * Holds a single-layer network in which each action value is a weighted sum of stimulus values,
 * using one short-term and one long-term weight matrix indexed [action][stimulus]. Callers
 * register stimuli by an identifying object and add actions, which grows the arrays. They then set
 * stimulus values and call evaluate to compute action values, and the winner is the action with
 * the highest value. The reinforcement methods adjust the chosen action's short-term weights
 * toward a reward or toward the lowest or highest ranked position. storeInLongTermMemory
 * accumulates short-term weights into long-term ones, and stepTime decays stimuli by the selected
 * policy. addStimulus, addAction, evaluate and the non-empty reinforcement methods are
 * synchronized, while setNbrActions, train, stepTime and the plain setters are not.
 */
package fi.kf.nn;

import fi.kf.util.Utils;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Vector;

public class MemoryNeuralNet implements Serializable 
{
   /**
    * Policy codes read by setStimulusValue and decayValue; in decayValue any other int behaves
    * like zero-at-next-step.
    */
   public static final int NO_TIME_DECAY=0;
   public static final int ZERO_AT_NEXT_STEP_TIME_DECAY=1;
   public static final int SINGLE_ACTIVE_STIMULUS_TIME_DECAY=2;
   public static final int DEFAULT_EXPL_RUN_STEP_LIMIT=5000;
   /**
    * Marks a short-term weight as absent. evaluate, storeInLongTermMemory and the priority
    * reinforcements skip it, which matters because negative infinity times a zero stimulus gives
    * NaN.
    */
   public static final double NO_CONNECTION_VALUE=Double.NEGATIVE_INFINITY;
   
   private double stimulusValues[];
   private double actionValues[];
   /**
    * Indexed [action][stimulus]; the row count equals actionValues.length and each row should
    * match stimulusValues.length.
    */
   private double shortTermMemoryWeights[][];
   /**
    * Same layout as the short-term matrix. addStimulus and addAction grow its rows with zeros, and
    * only storeInLongTermMemory adds values to it.
    */
   private double longTermMemoryWeights[][];
   private int longTermMemoryInstances=0;
   /**
    * An identifier's position here is its column in both weight matrices and its slot in
    * stimulusValues; lookups go through indexOf, so they use equals.
    */
   private Vector stimulusIdentifications=new Vector();
   
   private double stimulusDecayFactor=1.0;
   /**
    * Scales the Hebbian update in train.
    */
   private double shortTermMemoryLearningFactor=1.0;
   private double longTermMemoryLearningFactor=0.0;
   /**
    * Multiplies long-term weights in evaluate and in actionToLowestPriorityReinforcement.
    */
   protected double longTermMemoryActivationRatio=1.0;
   /**
    * Added to the winning action's weight for each stimulus by goalReachedReinforcement.
    */
   protected double episodeReward=1.0;  
   protected double greedyEpsilon=0.0;
   protected int explorationRunStepLimit=DEFAULT_EXPL_RUN_STEP_LIMIT;   
   private boolean autoTrainAfterEvaluate=true;
   private int timeDecayPolicy=NO_TIME_DECAY;
   /**
    * Fraction that pushes the target value below the lowest positive value or above the highest;
    * with 0.1, a value of 2 gives a target of 1.8 or 2.2.
    */
   private double lowestPriorityMargin=0.1;
      
   
   public MemoryNeuralNet() 
   {
      super();
      stimulusValues = new double[0];
      actionValues = new double[0];
      shortTermMemoryWeights = new double[0][0];
      longTermMemoryWeights = new double[0][0];
   }

   public int getNbrStimulus() 
   {
      return stimulusValues.length;
   }

   public int getNbrActions() 
   {
      return actionValues.length;
   }
   
   /**
    * Replaces all arrays, so existing action values and both weight matrices are discarded, and
    * the new weights start at 0, not NO_CONNECTION_VALUE.
    */
   public void setNbrActions(int nbrActions) 
   {
      actionValues = new double[nbrActions];
      shortTermMemoryWeights = new double[nbrActions][getNbrStimulus()];
      longTermMemoryWeights = new double[nbrActions][getNbrStimulus()];     
   }

   public double getStimulusValue(int index) 
   {
      return stimulusValues[index];
   }

   public void setStimulusValue(Object stimulus, double value) 
   {
      int i;
      
      // Under this policy, setting any stimulus clears all others first, even when the identifier
      // is unknown and nothing is then set.
      if(timeDecayPolicy==SINGLE_ACTIVE_STIMULUS_TIME_DECAY)//reset all values 
      {
        for(i=0; i<stimulusValues.length; i++)
         stimulusValues[i]=0;
      }  
        
      
      // Unknown identifiers are ignored.
      i=stimulusIdentifications.indexOf(stimulus);
      if(i>=0)
       stimulusValues[i] = value;
   }

   public double[] getStimulusValues() 
   {
      return Utils.cloneArray(stimulusValues);
   }

   public double getActionValue(int index) 
   {
      return actionValues[index];
   }

   public void setActionValue(int index, double value) 
   {
      actionValues[index] = value;
   }

   public double[] getActionValues() 
   {
      return Utils.cloneArray(actionValues);
   }
   
   /**
    * Stores the caller's array itself, so later writes by the caller change this net's values; its
    * length should equal the number of actions.
    */
   public void setActionValues(double values[]) 
   {
      actionValues=values;
   }

   public boolean getAutoTrainAfterEvaluate() 
   {
      return autoTrainAfterEvaluate;
   }

   public void setAutoTrainAfterEvaluate(boolean b) 
   {
      autoTrainAfterEvaluate=b;
   }
   
   public int getTimeDecayPolicy() 
   {
      return timeDecayPolicy;
   }

   public void setTimeDecayPolicy(int timeDecayPolicy) 
   {
      this.timeDecayPolicy=timeDecayPolicy;
   }

   public double[] getShortTermActionWeights(int actionIndex) 
   {
      return Utils.cloneArray(shortTermMemoryWeights[actionIndex]);
   }
   
   /**
    * Builds a fresh column holding one entry per action for the given stimulus.
    */
   public double[] getShortTermStimulusWeights(int stimulusIndex) 
   {
      double w[]=new double[actionValues.length];
      
      for(int i=0; i<actionValues.length; i++)
       w[i]=shortTermMemoryWeights[i][stimulusIndex];
      
      return w;
   }
   
   public void setShortTermMemoryWeight(int stimulusIndex, int actionIndex, double w) 
   {
      shortTermMemoryWeights[actionIndex][stimulusIndex] = w;
   }
  
   public int getNbrLongTermMemoryInstances() 
   {
      return longTermMemoryInstances;
   }

   public double getEpisodeReward() 
   {
      return episodeReward;
   }

   public void setEpisodeReward(double d) 
   {
      episodeReward=d;
   }

   public double getGreedyEpsilon() 
   {
      return greedyEpsilon;
   }

   public void setGreedyEpsilon(double d) 
   {
      greedyEpsilon=d;
   }
   
   public int getExplorationRunStepLimit() 
   {
      return explorationRunStepLimit;
   }

   public void setExplorationRunStepLimit(int s) 
   {
      explorationRunStepLimit=s;
   } 

   public void resetStimulusValues() 
   {
      for (int i = 0; i < stimulusValues.length; i++) 
      	 stimulusValues[i] = 0.0;
   }

   /**
    * Also clears the stimuli. Afterwards every link is NO_CONNECTION_VALUE, so evaluate adds
    * nothing from short-term memory until weights are set again.
    */
   public void resetShortTermMemory() 
   {
      resetStimulusValues();      
      for(int j = 0; j < shortTermMemoryWeights.length; j++) 
      {
         for(int k = 0; k < shortTermMemoryWeights[j].length; k++) 
      	  shortTermMemoryWeights[j][k] = NO_CONNECTION_VALUE;
      }
   }

   /**
    * Ties go to the lowest index because only a strictly greater value replaces the current one;
    * returns -1 when there are no actions.
    */
   public int getWinningActionIndex() 
   {
      int index;

      if(actionValues.length==0) 
      	 return -1;

      index = 0;
      double value = actionValues[index];

      for(int i = 1; i < actionValues.length; i++) 
      {
        if(actionValues[i] > value) 
        {
      	 index = i;
      	 value = actionValues[index];
        }
      	
      }

      return index;
   }

   /**
    * Rank 1 is the highest value. With values {3, 7, 5} the sorted copy is {3, 5, 7}: rank 1 reads
    * a[2]=7 and returns index 1, and rank 2 reads 5 and returns index 2. Equal values resolve to
    * the first matching index.
    */
   public int getActionIndexForRank(int rank) 
   {
      int i;

      if(rank >= getNbrActions()) 
      {
         return -1;
      }
      double a[] = getActionValues();
      Arrays.sort(a);
      double value = a[a.length - rank];
   
      for(i = 0; i < actionValues.length; i++)
       if(actionValues[i] == value) break;
      
      return i;
   }

   /**
    * Returns the stored identifier equal to o, not o itself, or null when none matches.
    */
   public Object findStimulus(Object o) 
   {
      int i = stimulusIdentifications.indexOf(o);

      if(i >= 0) 
       return stimulusIdentifications.elementAt(i);
      else 
       return null;
   }
  
   public synchronized void addStimulus(Object id) 
   {
      addStimulus(id, new double[getNbrActions()]);
   }
   
   /**
    * Copies the existing values and short-term rows into arrays one column wider, and the new
    * stimulus value starts at 0; weights must have at least one entry per action.
    */
   public synchronized void addStimulus(Object id, double weights[]) 
   {
      int i;
      int j;
      int k;

      int nStim = getNbrStimulus();
      int newNStim = nStim + 1;
      int nAct = getNbrActions();

      double newStimulusValues[] = new double[newNStim];
      double newShortTermMemoryWeights[][] = new double[nAct][newNStim];

      for(i = 0; i < nStim; i++) 
       newStimulusValues[i] = stimulusValues[i];

      for(i = 0; i < nAct; i++) 
      {
        for(j = 0; j < nStim; j++) 
         newShortTermMemoryWeights[i][j] = shortTermMemoryWeights[i][j];
     
       // After the inner loop j equals nStim, so this writes the new last column.
       newShortTermMemoryWeights[i][j] = weights[i];
      }
      stimulusValues = newStimulusValues;
      shortTermMemoryWeights = newShortTermMemoryWeights;

      // Long-term rows shorter than the new short-term rows are extended with zeros, which keeps
      // both matrices the same width.
      for(i = 0; i < longTermMemoryWeights.length; i++) 
      {
        if(longTermMemoryWeights[i].length < shortTermMemoryWeights[i].length)
        {
      	 double newWeights[] = new double[shortTermMemoryWeights[i].length];
      		
      	 for(k = 0; k < longTermMemoryWeights[i].length; k++)
      	  newWeights[k] = longTermMemoryWeights[i][k];
      	 
      	 longTermMemoryWeights[i] = newWeights;
        }
      }

      // Appended last so its index matches the new column. Duplicates are not checked, and indexOf
      // keeps finding the earlier entry.
      stimulusIdentifications.add(id);
   }
    
   public synchronized void addAction() 
   {
     addAction(new double[getNbrStimulus()]);
   }
   
   /**
    * The given array itself becomes the new short-term row; it should hold one weight per
    * stimulus.
    */
   public synchronized void addAction(double weights[]) 
   {
      int i;

      int nAct = getNbrActions();
      int newNAct = nAct + 1;

      double newActionValues[] = new double[newNAct];
      double newShortTermMemoryWeights[][] = new double[newNAct][];

      for(i = 0; i < nAct; i++) 
      {
        newActionValues[i] = actionValues[i];
        newShortTermMemoryWeights[i] = shortTermMemoryWeights[i];
      }

      newShortTermMemoryWeights[i] = weights;

      actionValues = newActionValues;
      shortTermMemoryWeights = newShortTermMemoryWeights;

      // Long-term memory gets a zero row of the same width for each new action.
      if(shortTermMemoryWeights.length > longTermMemoryWeights.length) 
      {
         double[][] newLTMW = new double[shortTermMemoryWeights.length][];

         for(i = 0; i < longTermMemoryWeights.length; i++) 
      	  newLTMW[i] = longTermMemoryWeights[i];
         
         for(; i < shortTermMemoryWeights.length; i++) 
      	  newLTMW[i] = new double[shortTermMemoryWeights[i].length];
         
         longTermMemoryWeights = newLTMW;
      }
   }
 
   /**
    * Returns null for an unknown stimulus.
    */
   public synchronized double[] getStimulusWeights(Object stimulus) 
   {
      int si;
      double w[] = null;

      si = stimulusIdentifications.indexOf(stimulus);

      if(si >= 0) 
      {
         w = new double[getNbrActions()];

         for(int i = 0; i < w.length; i++) 
         {
         	w[i] = shortTermMemoryWeights[i][si];
         }
         return w;
      }
      else 
       return w;
   }

   /**
    * Overwrites the stimulus column when the stimulus is known; otherwise registers the stimulus
    * with these weights as a new column.
    */
   public synchronized void replaceStimulusWeights(Object stimulus, double[] weights) 
   {
      int si=stimulusIdentifications.indexOf(stimulus);

      if(si >= 0) 
      {
         for(int i = 0; i < getNbrActions(); i++) 
      	  shortTermMemoryWeights[i][si] = weights[i];
      	 
      }
      else 
       addStimulus(stimulus, weights);
   }

   /**
    * Recomputes every action value from scratch. The short-term sum skips absent links, then the
    * long-term sum scaled by longTermMemoryActivationRatio is added. Example: short weight 2, long
    * weight 1, ratio 0.5 and stimulus 1 give 2 + 0.5 = 2.5.
    */
   public synchronized void evaluate() 
   {
      for(int i = 0; i < actionValues.length; i++) 
      {
      	actionValues[i] = 0;
      	
      	for (int j = 0; j < shortTermMemoryWeights[i].length; j++) 
      	{
         if (shortTermMemoryWeights[i][j] != NO_CONNECTION_VALUE)
          actionValues[i] = actionValues[i] + shortTermMemoryWeights[i][j] * stimulusValues[j];
        }
      }

      for(int i = 0; i < longTermMemoryWeights.length; i++) 
      {
         for(int j = 0; j < longTermMemoryWeights[i].length; j++) 
      	  actionValues[i] = actionValues[i] + longTermMemoryWeights[i][j] * longTermMemoryActivationRatio * stimulusValues[j];
      	  
      }
      
      if(autoTrainAfterEvaluate);
         
   }

   /**
    * Hebbian update that uses the current action and stimulus values, so it should follow
    * evaluate. With factor 1, action value 2 and stimulus 0.5, a weight grows by 1.
    */
   public void train() 
   {
      for(int i = 0; i < shortTermMemoryWeights.length; i++) 
      {
         for(int j = 0; j < shortTermMemoryWeights[i].length; j++) 
      	  shortTermMemoryWeights[i][j] = shortTermMemoryWeights[i][j] + shortTermMemoryLearningFactor * actionValues[i] * stimulusValues[j];
      }
   }

   /**
    * Multiplies each stimulus by decayValue, so the policy decides whether stimuli persist or
    * vanish between steps.
    */
   public void stepTime() 
   {
      for(int i = 0; i < stimulusValues.length; i++) 
       stimulusValues[i] = stimulusValues[i] * decayValue(i, stimulusValues[i]);
   }

   /**
    * The multiplier applied by stepTime. Both ZERO_AT_NEXT_STEP_TIME_DECAY and unknown policies
    * return 0, which clears every stimulus on the next step; NO_TIME_DECAY and
    * SINGLE_ACTIVE_STIMULUS_TIME_DECAY return 1, which keeps it.
    */
   protected double decayValue(int index, double value) 
   {
      switch(timeDecayPolicy) 
      {
         case MemoryNeuralNet.NO_TIME_DECAY : 
            return 1;

         case MemoryNeuralNet.ZERO_AT_NEXT_STEP_TIME_DECAY : 
            return 0;

         case MemoryNeuralNet.SINGLE_ACTIVE_STIMULUS_TIME_DECAY : 
            return 1;

         default : 
            return 0;
      }
   }

   /**
    * Activates each stimulus alone in turn, evaluates, and adds episodeReward to the winning
    * action's weight for that stimulus; zeroing h-1 keeps only one stimulus at 1. Afterwards the
    * last stimulus stays at 1 and the action values reflect its evaluation.
    */
   public synchronized void goalReachedReinforcement() 
   {
      resetStimulusValues();
   
      for(int h = 0; h < getNbrStimulus(); h++) 
      {
         if(h > 0) 
          stimulusValues[h - 1] = 0;
         
         stimulusValues[h] = 1.0;
         evaluate();

         int i = getWinningActionIndex();
         shortTermMemoryWeights[i][h] +=episodeReward;
      }
   }

   public synchronized void goalReachedReinforcement(Vector stimulus) 
   {
      int stimIndex;
      
      // The HashSet drops duplicates, so each distinct stimulus is rewarded once; its iteration
      // order decides the order of the updates.
      HashSet stim=new HashSet(stimulus);
      Object s[]=stim.toArray();

      for(int k = 0; k < s.length; k++) 
      {
         stimIndex = stimulusIdentifications.indexOf(s[k]);

         if(stimIndex >= 0) 
         {
            // Each known stimulus is evaluated on its own, so its winning action is chosen
            // independently of the others in the vector.
            resetStimulusValues();
            stimulusValues[stimIndex] = 1;
            evaluate();
            
            int i = getWinningActionIndex();
            shortTermMemoryWeights[i][stimIndex] += episodeReward;
         }
      }
   }
   
   public void neutralReinforcement(){};

   public synchronized void actionToLowestPriorityReinforcement() 
   {
      actionToLowestPriorityReinforcement(getWinningActionIndex());
   }

   /**
    * Lowers the action's short-term weights so that its next evaluated value lands just under the
    * smallest positive action value. Does nothing when at most one action value is positive.
    */
   public synchronized void actionToLowestPriorityReinforcement(int actionIndex) 
   {
      int i;
      double correctionFactor;
      double lowestPAV;

      int nbrPositiveAV=0;
      
      for(i=0; i<actionValues.length; i++)
       if(actionValues[i]>0) 
        nbrPositiveAV++;

      if(nbrPositiveAV<=1) return;
      
      lowestPAV = getSmallestBTZero(actionValues);
      lowestPAV -= lowestPriorityMargin*lowestPAV;
      
      double av = actionValues[actionIndex];
      // Example: values {4, 2, 1} and action 0 give a target of 1 - 0.1 = 0.9 and a correction of
      // 3.1.
      double correction = av - lowestPAV; 
     
      for(int j = 0; j < stimulusValues.length; j++) 
      {
         if(stimulusValues[j] > 0 && shortTermMemoryWeights[actionIndex][j] != NO_CONNECTION_VALUE) 
         {
            // Each active stimulus takes the share of av it contributed, short and long term
            // together. With one stimulus of value 1, short weight 4 and no long-term weight, the
            // factor is 1, the weight drops to 0.9 and the action evaluates to 0.9.
            correctionFactor = stimulusValues[j] * (shortTermMemoryWeights[actionIndex][j]+ longTermMemoryActivationRatio *longTermMemoryWeights[actionIndex][j]) / av;
            shortTermMemoryWeights[actionIndex][j] -= correction * correctionFactor;
         }
      }
   }

   /**
    * Raises the action's short-term weights toward the value from Utils.getBiggestValue plus the
    * margin, with no check on how many values are positive.
    */
   public synchronized void actionToHighestPriorityReinforcement(int actionIndex) 
   {  
      double correctionFactor;
      
      double highestPAV = Utils.getBiggestValue(actionValues); 
      highestPAV += lowestPriorityMargin*highestPAV;
      
      double av = actionValues[actionIndex];
      double correction = highestPAV - av; 
      
      for(int j = 0; j < stimulusValues.length; j++) 
      {
         if(stimulusValues[j] > 0 && shortTermMemoryWeights[actionIndex][j] != NO_CONNECTION_VALUE) 
         {
          // Unlike the lowest-priority version, the share uses only the short-term weight.
          // Example: values {2, 5}, action 0 and a biggest value of 5 give a target of 5.5 and a
          // correction of 3.5; a single stimulus of 1 with weight 2 gets factor 1 and becomes 5.5.
          correctionFactor = stimulusValues[j] * (shortTermMemoryWeights[actionIndex][j]) / av;
          
          shortTermMemoryWeights[actionIndex][j] += correction * correctionFactor;
         }
      }
   }
   
   public void actionToDisasterStateReinforcement(){};
   
   public void actionToDisasterStateReinforcement(int avIndex) {};

    /**
     * Adds every present short-term weight into long-term memory, so repeated calls accumulate,
     * and counts the call in longTermMemoryInstances.
     */
    public synchronized void storeInLongTermMemory() 
   {
      for(int i = 0; i < longTermMemoryWeights.length; i++) 
      {
         for(int j = 0; j < longTermMemoryWeights[i].length; j++) 
         {
         if(shortTermMemoryWeights[i][j] != NO_CONNECTION_VALUE) 
          longTermMemoryWeights[i][j] += shortTermMemoryWeights[i][j];
         }
      }
      longTermMemoryInstances++;
   }

   /**
    * Long-term weights are not included in the text.
    */
   public String toString() 
   {
      int i;
      String str = "";

      str += "Number of stimulus: " + getNbrStimulus() + "\n";
      str += "Number of actions: " + getNbrActions() + "\n";

      str += "Stimulus values: " + "\n";

      for(i = 0; i < stimulusValues.length; i++) 
       str += stimulusValues[i] + " ";
      
      str += "\n";

      str += "Action values: " + "\n";

      for(i = 0; i < actionValues.length; i++)
       str += actionValues[i] + " ";
      
      str += "\n";

      str += "Short term memory weights: " + "\n";
      str += Utils.doubleArrayToString(shortTermMemoryWeights);

      str += "Number of instances in long term memory: " + getNbrLongTermMemoryInstances() + "\n";

      return str;
   }
       
   /**
    * Same column read as getShortTermStimulusWeights, sized by the number of matrix rows.
    */
   private double[] getStimulusWeights(int stimulusIndex) 
   {
      double w[] = new double[shortTermMemoryWeights.length];

      for(int i = 0; i < shortTermMemoryWeights.length; i++) 
       w[i] = shortTermMemoryWeights[i][stimulusIndex];

      return w;
   }

   /**
    * Returns the smallest strictly positive value, or 0 when there is none; for {-1, 3, 0, 2} it
    * skips to 3 and then finds 2.
    */
   private double getSmallestBTZero(double values[]) 
   {
      int i;
   
      // skip to the first positive value
      for(i = 0; i < values.length && values[i] <= 0; i++) ;

      if(i >= values.length) 
       return 0;
   
      double smallestNbr = values[i];

      for(; i < values.length; i++) 
      {
         if(values[i] > 0 && values[i] < smallestNbr) 
      	  smallestNbr = values[i];
      }

      return smallestNbr;
   }
   
}
