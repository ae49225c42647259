/*
 * Process-wide registry that maps a condition type number to the ConditionPicker for that
 * condition. It is built once, holding the age picker and the height picker.
 */
package com.solnovik.heartfelt.ui.guidepage.picker;

import java.util.HashMap;
import java.util.Map;

public class GuideConditionRepository {

    public static final int CONDITION_HEIGHT = 4;

    private static GuideConditionRepository instance;

    private Map<Integer, ConditionPicker> conditions;

    /**
     * Each picker is keyed by its own getConditionType, so the age picker sits under 3 and the
     * height picker under 4.
     */
    private GuideConditionRepository(){
        conditions = new HashMap<>();
        AgeConditionPicker ageCondition = new AgeConditionPicker();
        conditions.put(ageCondition.getConditionType(), ageCondition);
        HeightConditionPicker heightConditionPicker = new HeightConditionPicker();
        conditions.put(heightConditionPicker.getConditionType(), heightConditionPicker);
    }

    /**
     * An unknown type falls back to a fresh age picker that is not stored in the map, so it is a
     * different object from the stored age picker.
     */
    public ConditionPicker getCondition(int conditionType){
        if (conditions != null && conditions.containsKey(conditionType)){
            return conditions.get(conditionType);
        } else {
            ConditionPicker ageCondition = new AgeConditionPicker();
            return ageCondition;
        }
    }

    /**
     * Builds the single instance on the first call and returns that same object on every later
     * call.
     */
    public static GuideConditionRepository getInstance(){
        if (instance == null){
            synchronized (GuideConditionRepository.class){
                instance = new GuideConditionRepository();
            }
        }
        return instance;
    }
}
