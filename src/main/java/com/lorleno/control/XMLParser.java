/*
 * Reads the compiled XML resource R.xml.data in one pull-parser pass and rebuilds three static
 * lists: units with lessons, steps and images, exams with steps, and summaries with units and page
 * parts. A start tag creates a fresh model object and reads its attributes by position, a text
 * event fills a field chosen by the latest start tag name, and an end tag adds the finished object
 * to its parent list. Any exception stops the pass and is printed, leaving the lists with whatever
 * was added so far; the parser is closed either way.
 */
package com.lorleno.control;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.Log;

import com.lorleno.interactivearabic.main.R;
import com.lorleno.model.Exam;
import com.lorleno.model.ExamStep;
import com.lorleno.model.LessonImage;
import com.lorleno.model.LessonStep;
import com.lorleno.model.PagePart;
import com.lorleno.model.Summary;
import com.lorleno.model.SummaryUnit;
import com.lorleno.model.Unit;
import com.lorleno.model.UnitLesson;

import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

public class XMLParser {
	/**
	 * Static, so all instances and readers see the last parse; each call replaces these lists with
	 * new ones.
	 */
	public static ArrayList<Unit> courseUnits;
	public static ArrayList<Exam> courseExams;
	public static ArrayList<Summary> courseSummaries;
	/**
	 * True until an Exams start tag; before it, Unit tags build course units, after it they build
	 * summary units. It stays false for the rest of this instance's life.
	 */
	boolean addUnits = true;

	public void parseDataXML(Context context) {
		courseUnits = new ArrayList<Unit>();
		// Create the pull parser
		XmlResourceParser xmlResourceParser = context.getResources().getXml(
				R.xml.data);
		try {
			// Placeholders so setters and end-tag adds have a target; each is replaced by a new
			// object at its own start tag, so objects already in a list are not overwritten.
			Unit unit = new Unit();
			ArrayList<UnitLesson> lessons = new ArrayList<UnitLesson>();
			UnitLesson lessonModel = new UnitLesson();
			ArrayList<LessonStep> steps = new ArrayList<LessonStep>();
			LessonStep stepModel = new LessonStep();
			ArrayList<LessonImage> images = new ArrayList<LessonImage>();
			LessonImage lessonImage = new LessonImage();
			courseExams = new ArrayList<Exam>();
			Exam exam = new Exam();
			ArrayList<ExamStep> examSteps = new ArrayList<ExamStep>();
			ExamStep examStep = new ExamStep();
			courseSummaries = new ArrayList<Summary>();
			Summary summary = new Summary();
			ArrayList<SummaryUnit> summaryUnits = new ArrayList<SummaryUnit>();
			SummaryUnit summaryUnit = new SummaryUnit();
			ArrayList<PagePart> pageParts = new ArrayList<PagePart>();
			PagePart pagePart = new PagePart();

			// Not cleared at end tags, so each TEXT event is routed by the most recent start tag
			// name.
			String TAG = null;
			int eventType = xmlResourceParser.getEventType();

			// Iterate over all tags and record what you are interested in
			while (eventType != XmlPullParser.END_DOCUMENT) {

				if (eventType == XmlPullParser.START_TAG) {

					TAG = xmlResourceParser.getName();
					if (TAG != null) {
						// Attributes are read by index, so their order in the XML matters.
						if (TAG.equalsIgnoreCase("Unit") && addUnits) {
							unit = new Unit();
							lessons = new ArrayList<UnitLesson>();
							unit.setId(Integer.parseInt(xmlResourceParser
									.getAttributeValue(0)));
						} else if (TAG.equalsIgnoreCase("UnitLessons")) {
							lessons = new ArrayList<UnitLesson>();
						} else if (TAG.equalsIgnoreCase("Lesson")) {
							lessonModel = new UnitLesson();
							steps = new ArrayList<LessonStep>();
							images = new ArrayList<LessonImage>();
							lessonModel.setId(Integer
									.parseInt(xmlResourceParser
											.getAttributeValue(0)));
						} else if (TAG.equalsIgnoreCase("LessonImages")) {
							images = new ArrayList<LessonImage>();
						} else if (TAG.equalsIgnoreCase("LessonImage")) {
							lessonImage = new LessonImage();
						} else if (TAG.equalsIgnoreCase("LessonStep")) {
							stepModel = new LessonStep();
							stepModel.setStepID(Integer
									.parseInt(xmlResourceParser
											.getAttributeValue(0)));
							// Attribute 1 is a comma list of ints, e.g. "2,5" becomes {2, 5}; a
							// blank or non-numeric entry throws and ends the whole parse.
							String[] typeStringArray = xmlResourceParser
									.getAttributeValue(1).split(",");
							int[] typeArray = new int[typeStringArray.length];
							for (int i = 0; i < typeStringArray.length; i++) {
								typeArray[i] = Integer
										.parseInt(typeStringArray[i]);
							}
							stepModel.setType(typeArray);
						} else if (TAG.equalsIgnoreCase("Exams")) {
							addUnits = false;
							examSteps = new ArrayList<ExamStep>();
						} else if (TAG.equalsIgnoreCase("Exam")) {
							exam = new Exam();
							examSteps = new ArrayList<ExamStep>();
							exam.setId(Integer.parseInt(xmlResourceParser
									.getAttributeValue(0)));
							exam.setFromUnit(Integer.parseInt(xmlResourceParser
									.getAttributeValue(1)));
							exam.setToUnit(Integer.parseInt(xmlResourceParser
									.getAttributeValue(2)));
						} else if (TAG.equalsIgnoreCase("ExamStep")) {
							examStep = new ExamStep();
							examStep.setId(Integer.parseInt(xmlResourceParser
									.getAttributeValue(0)));
						} else if (TAG.equalsIgnoreCase("Summary")) {
							summary = new Summary();
							summaryUnits = new ArrayList<SummaryUnit>();
							summary.setId(Integer.parseInt(xmlResourceParser
									.getAttributeValue(0)));
							summary.setTitle(xmlResourceParser
									.getAttributeValue(1));
						} else if (TAG.equalsIgnoreCase("Unit") && !addUnits) {
							summaryUnit = new SummaryUnit();
							pageParts = new ArrayList<PagePart>();
							summaryUnit.setId(Integer
									.parseInt(xmlResourceParser
											.getAttributeValue(0)));
							summaryUnit.setUnit(Integer
									.parseInt(xmlResourceParser
											.getAttributeValue(1)));
							summaryUnit.setUnitTitle(xmlResourceParser
									.getAttributeValue(2));
						} else if (TAG.equalsIgnoreCase("PagePart")) {
							pagePart = new PagePart();
							pagePart.setType(Integer
									.parseInt(xmlResourceParser
											.getAttributeValue(0)));
							// Lets a PagePart omit its title attribute without ending the parse.
							try {
								pagePart.setTitle(xmlResourceParser
										.getAttributeValue(1));
							} catch (Exception ex) {
							}
						}
					}

				}

				else if (eventType == XmlPullParser.TEXT) {
					if (TAG != null) {
						if (TAG.equalsIgnoreCase("UnitMainTitle")) {
							unit.setMainTitle(xmlResourceParser.getText());
						} else if (TAG.equalsIgnoreCase("UnitSubTitle")) {
							unit.setSubTitle(xmlResourceParser.getText());
						} else if (TAG.equalsIgnoreCase("UnitDescriptionImage")) {
							unit.setDescriptionImage(xmlResourceParser.getText());
						} else if (TAG.equalsIgnoreCase("LessonMainTitle")) {
							lessonModel.setMainTitle(xmlResourceParser
									.getText());
						} else if (TAG.equalsIgnoreCase("LessonSubTitle")) {
							lessonModel
									.setSubTitle(xmlResourceParser.getText());
						} else if (TAG.equalsIgnoreCase("LessonStepTitle")) {
							stepModel
									.setStepTitle(xmlResourceParser.getText());
						} else if (TAG.equalsIgnoreCase("LessonStepURL")) {
							stepModel.setStepURL(xmlResourceParser.getText());
						} else if (TAG.equalsIgnoreCase("LessonStepChatURL")) {
							stepModel.setChatUrl(xmlResourceParser.getText());
						} else if (TAG.equalsIgnoreCase("LessonImage")) {
							lessonImage
									.setImageURL(xmlResourceParser.getText());
						} else if (TAG.equalsIgnoreCase("ExamStepTitle")) {
							examStep.setStepTitle(xmlResourceParser.getText());
						} else if (TAG.equalsIgnoreCase("ExamStepURL")) {
							examStep.setStepURL(xmlResourceParser.getText());
						} else if (TAG.equalsIgnoreCase("PagePart")) {
							pagePart.setUrl(xmlResourceParser.getText());
						}
					}
				} else if (eventType == XmlPullParser.END_TAG) {
					String endTag = xmlResourceParser.getName();
					if (endTag != null) {
						// A step or image joins the current lesson's lists, a closing Lesson takes
						// those lists and joins lessons, and a closing Unit takes lessons; each
						// list keeps growing until the next start tag replaces it.
						if (endTag.equalsIgnoreCase("Unit") && addUnits) {
							unit.setLessons(lessons);
							courseUnits.add(unit);
						} else if (endTag.equalsIgnoreCase("Lesson")) {
							lessonModel.setImages(images);
							lessonModel.setSteps(steps);
							lessons.add(lessonModel);
						} else if (endTag.equalsIgnoreCase("LessonStep")) {
							steps.add(stepModel);
						} else if (endTag.equalsIgnoreCase("LessonImage")) {
							images.add(lessonImage);
						} else if (endTag.equalsIgnoreCase("Exam")) {
							exam.setExamSteps(examSteps);
							courseExams.add(exam);
						} else if (endTag.equalsIgnoreCase("ExamStep")) {
							examSteps.add(examStep);
						} else if (endTag.equalsIgnoreCase("Summary")) {
							summary.setSummaryUnits(summaryUnits);
							courseSummaries.add(summary);
						} else if (endTag.equalsIgnoreCase("Unit") && !addUnits) {
							summaryUnit.setPageParts(pageParts);
							summaryUnits.add(summaryUnit);
						} else if (endTag.equalsIgnoreCase("PagePart")) {
							pageParts.add(pagePart);
						}
					}
				}
				eventType = xmlResourceParser.next();
			}

			Log.d("Test",
					""
							+ courseSummaries.get(0).getSummaryUnits().get(0)
									.getUnitTitle());

		}

		catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs on success and on failure, so the resource parser is closed in both cases.
			xmlResourceParser.close();
		}
	}

}
