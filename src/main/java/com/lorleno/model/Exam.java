/*
 * Stores an exam's unit range and its steps as given. The step list is kept by reference, so
 * changes made through getExamSteps change the exam itself.
 */
package com.lorleno.model;

import java.util.ArrayList;

/**
 * Plain data holder for one exam over a range of units, with its steps.
 * The setters and getters store and return values as given.
 */
public class Exam {

	private int id;
	private int fromUnit;
	private int toUnit;
	/**
	 * Null until setExamSteps is called.
	 */
	private ArrayList<ExamStep> examSteps;

	public void setId(int id) {
		this.id = id;
	}

	public int getFromUnit() {
		return fromUnit;
	}

	public void setFromUnit(int fromUnit) {
		this.fromUnit = fromUnit;
	}

	public int getToUnit() {
		return toUnit;
	}

	public void setToUnit(int toUnit) {
		this.toUnit = toUnit;
	}

	public ArrayList<ExamStep> getExamSteps() {
		return examSteps;
	}

	public void setExamSteps(ArrayList<ExamStep> examSteps) {
		this.examSteps = examSteps;
	}
}
