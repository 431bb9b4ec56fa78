package com.miverex.a4x_a5x.app.report;

import android.content.Context;

import com.miverex.a4x_a5x.app.R;
import com.miverex.a5x.library.A5xCurrentStatus;

import java.io.File;
import java.io.IOException;

/**
 * Builds the events PDF. After the common header from PdfReport it adds up to four sections, in
 * this order: normal events, sensor alarms, alarms, faults. It also attaches each non-empty
 * section's rows as a text file.
 */
public class EventsReport extends PdfReport {

	private AlarmDetail[] events;
	private SensorAlarmEvent[] sensorAlarms;
	private AlarmRecord[] alarms;
	private AlarmSummary[] faults;

	private WrappedText normalTitle;
	private WrappedText faultsTitle;
	private WrappedText alarmsTitle;
	private WrappedText sensorAlarmsTitle;




	////////////////////////////////////////////////////////////////////////////////////////////////
	private EventsReport(
			AlarmDetail[] events,
			SensorAlarmEvent[] sensorAlarms,
			AlarmSummary[] faults, AlarmRecord[] alarms,
			A5xCurrentStatus currentStatus,
			Context context, File outputFile
	) {
		super(context, outputFile);
		this.sensorAlarms = sensorAlarms;
		this.faults = faults;
		this.alarms = alarms;
		this.events = events;
		// This must be set here and not later, because create() calls prepare(), and prepare()
		// reads instrumentConfig for the info block. currentStatus must therefore not be null.
		instrumentConfig = currentStatus.getInstrumentConfig();
	}





	/**
	 * Draw a section header with vertical padding above and below.
	 *
	 * @param text the section title
	 * @param quick true if MARK and MEASURE calls are not necessary
	 * @throws IOException if drawing on the canvas fails
	 */
	private void drawSectionHeader(WrappedText text, boolean quick) throws IOException {
		// With quick=false the header is wrapped in beginMeasure/endMeasure, so callers can read
		// getMeasuredHeight() for the background fill. The quick pass draws the same thing again
		// without measuring.
		if (!quick)
			canvas.beginMeasure();

		// The title gets 6.6 units of space above and below, and its x is the top margin plus 20.
		canvas
				.moveDown(6.6000004f)
				.writeText(text, canvas.getTopMargin() + 20, Float.NaN, true)
				.moveDown(6.6000004f);

		if (!quick)
			canvas.endMeasure();
	}



	////////////////////////////////////////////////////////////////////////////////////////////////
	public static void generate(AlarmDetail[] events, SensorAlarmEvent[] sensorAlarms, AlarmSummary[] faults, AlarmRecord[] alarms,
								A5xCurrentStatus currentStatus, Context context, File outputFile) throws IOException {
		// This is the only way in, since the constructor is private. It builds the report and
		// writes outputFile in one call.
		EventsReport self = new EventsReport(events, sensorAlarms, faults, alarms, currentStatus, context, outputFile);
		self.create();
	}





	// IMPLEMENTATION METHODS ----------------------------------------------------------------------

	////////////////////////////////////////////////////////////////////////////////////////////////
	@Override
	protected String getTitle2() {
		return context.getString(R.string.events_menu_title);
	}





	////////////////////////////////////////////////////////////////////////////////////////////////
	@Override
	protected void layoutContent() throws IOException {
		// The base header (logo, title, date block and info block) is drawn first, so the sections
		// start below it.
		super.layoutContent();

		// y holds the top margin. Below it is used as the left inset of every row and as the space
		// kept free at the bottom before a page break.
		final float y = canvas.getTopMargin();
		// The usable width is the full width minus the margin on both sides. For example, a width
		// of 600 with a margin of 30 gives 540.
		final float actualWidth = org.apache.pdfbox.pdmodel.common.PDRectangle.A4.getWidth() - (y * 2);
		// A null or empty array produces no header and no attachment for this section. The same
		// holds for the three sections below.
		if (events == null || events.length <= 0) {
			// do nothing
		} else {
			StringBuilder str = new StringBuilder();
			boolean alt = false;
			canvas.moveDown(normalTitle.getHeight() * .6f);
			// Order matters for the next three lines. The measuring pass gives the height for the
			// gray band, and the second pass paints the title over the band already filled.
			drawSectionHeader(normalTitle, false);
			canvas.setColor(Palette.mediumGray).fillRect(y, Float.NaN, actualWidth, canvas.getMeasuredHeight(), false);
			drawSectionHeader(normalTitle, true);
			for (AlarmDetail t : events) {
				str.append(t.toString()).append("\r\n");
				EventRow eventRow = new EventRow(t, org.apache.pdfbox.pdmodel.font.PDType1Font.HELVETICA, org.apache.pdfbox.pdmodel.font.PDType1Font.HELVETICA_BOLD);
				// A row moves to a new page when it would come closer than 10 units to the bottom
				// margin. For example, a row 20 high with a margin of 30 breaks when Y drops below
				// 60. The header is then repeated on the new page.
				boolean split = canvas.getY() < eventRow.getHeight() + y + 10;
				if (split) {
					canvas.addPage();
					drawSectionHeader(normalTitle, false);
					canvas.setColor(Palette.mediumGray).fillRect(y, Float.NaN, actualWidth, canvas.getMeasuredHeight(), false);
					drawSectionHeader(normalTitle, true);
					// Striping restarts on each new page, so the first row under a header is
					// always lightGray.
					alt = false;
				}
				// Each row is measured, then gets a background band of the measured height, then
				// is drawn on top. The colour alternates between lightGray and paleGray.
				canvas
						.beginMeasure()
						.drawBlock(eventRow, y + 20, Float.NaN, actualWidth - 40, Float.NaN, true)
						.endMeasure()
						.setColor(alt ? Palette.paleGray : Palette.lightGray)
						.fillRect(y, Float.NaN, actualWidth, canvas.getMeasuredHeight(), false)
						.drawBlock(eventRow, y + 20, Float.NaN, actualWidth - 40, Float.NaN, true)
				;
				alt = !alt;
			}
			// The text is made of one toString() line per row, each ending in CRLF. getBytes()
			// uses the platform default charset.
			canvas.addAttachment("normal.dat", "text/plain", str.toString().getBytes());

		}

		if (sensorAlarms == null || sensorAlarms.length <= 0) {
			// do nothing
		} else {
			StringBuilder str = new StringBuilder();
			boolean alt = false;
			canvas.moveDown(sensorAlarmsTitle.getHeight() * .6f);
			// If less than 30 units are left above the margin, the header starts on a new page
			// instead of standing alone at the bottom.
			if (canvas.getY() < canvas.getTopMargin() + 30) {
				canvas.addPage();
			}

			drawSectionHeader(sensorAlarmsTitle, false);
			canvas.setColor(Palette.mediumGray).fillRect(y, Float.NaN, actualWidth, canvas.getMeasuredHeight(), false);
			drawSectionHeader(sensorAlarmsTitle, true);

			for (SensorAlarmEvent t : sensorAlarms) {
				str.append(t.toString()).append("\r\n");
				SensorAlarmRow eventRow = new SensorAlarmRow(t, org.apache.pdfbox.pdmodel.font.PDType1Font.HELVETICA, org.apache.pdfbox.pdmodel.font.PDType1Font.HELVETICA_BOLD);
				boolean split = canvas.getY() < eventRow.getHeight() + y + 10;
				if (split) {
					canvas.addPage();
					drawSectionHeader(sensorAlarmsTitle, false);
					canvas.setColor(Palette.mediumGray).fillRect(y, Float.NaN, actualWidth, canvas.getMeasuredHeight(), false);
					drawSectionHeader(sensorAlarmsTitle, true);
					alt = false;
				}
				canvas
						.beginMeasure()
						.drawBlock(eventRow, y + 20, Float.NaN, actualWidth - 40, Float.NaN, true)
						.endMeasure()
						.setColor(alt ? Palette.paleGray : Palette.lightGray)
						.fillRect(y, Float.NaN, actualWidth, canvas.getMeasuredHeight(), false)
						.drawBlock(eventRow, y + 20, Float.NaN, actualWidth - 40, Float.NaN, true)
				;
				alt = !alt;
			}
			canvas.addAttachment("sensor_alarms.dat", "text/plain", str.toString().getBytes());

		}

		if (alarms != null && alarms.length > 0) {
			StringBuilder str = new StringBuilder();
			boolean alt = false;
			canvas.moveDown(alarmsTitle.getHeight() * .6f);

			if (canvas.getY() < canvas.getTopMargin() + 30) {
				canvas.addPage();
			}

			drawSectionHeader(alarmsTitle, false);
			canvas.setColor(Palette.mediumGray).fillRect(y, Float.NaN, actualWidth, canvas.getMeasuredHeight(), false);
			drawSectionHeader(alarmsTitle, true);

			for (AlarmRecord t : alarms) {
				str.append(t.toString()).append("\r\n");
				AlarmRow eventRow = new AlarmRow(t, org.apache.pdfbox.pdmodel.font.PDType1Font.HELVETICA, org.apache.pdfbox.pdmodel.font.PDType1Font.HELVETICA_BOLD);
				boolean split = canvas.getY() < eventRow.getHeight() + y + 10;
				if (split) {
					canvas.addPage();
					drawSectionHeader(alarmsTitle, false);
					canvas.setColor(Palette.mediumGray).fillRect(y, Float.NaN, actualWidth, canvas.getMeasuredHeight(), false);
					drawSectionHeader(alarmsTitle, true);
					alt = false;
				}
				canvas
						.beginMeasure()
						.drawBlock(eventRow, y + 20, Float.NaN, actualWidth - 40, Float.NaN, true)
						.endMeasure()
						.setColor(alt ? Palette.paleGray : Palette.lightGray)
						.fillRect(y, Float.NaN, actualWidth, canvas.getMeasuredHeight(), false)
						.drawBlock(eventRow, y + 20, Float.NaN, actualWidth - 40, Float.NaN, true)
				;
				alt = !alt;
			}
			canvas.addAttachment("alarms.dat", "text/plain", str.toString().getBytes());
		}

		if (faults != null && faults.length > 0) {
			StringBuilder str = new StringBuilder();
			boolean alt = false;
			canvas.moveDown(faultsTitle.getHeight() * .6f);
			if (canvas.getY() < canvas.getTopMargin() + 30) {
				canvas.addPage();
			}

			drawSectionHeader(faultsTitle, false);
			canvas.setColor(Palette.mediumGray).fillRect(y, Float.NaN, actualWidth, canvas.getMeasuredHeight(), false);
			drawSectionHeader(faultsTitle, true);

			for (AlarmSummary t : faults) {
				str.append(t.toString()).append("\r\n");
				FaultRow eventRow = new FaultRow(t, org.apache.pdfbox.pdmodel.font.PDType1Font.HELVETICA, org.apache.pdfbox.pdmodel.font.PDType1Font.HELVETICA_BOLD);
				boolean split = canvas.getY() < eventRow.getHeight() + y + 10;
				if (split) {
					canvas.addPage();
					drawSectionHeader(faultsTitle, false);
					canvas.setColor(Palette.mediumGray).fillRect(y, Float.NaN, actualWidth, canvas.getMeasuredHeight(), false);
					drawSectionHeader(faultsTitle, true);
					alt = false;
				}
				canvas
						.beginMeasure()
						.drawBlock(eventRow, y + 20, Float.NaN, actualWidth - 40, Float.NaN, true)
						.endMeasure()
						.setColor(alt ? Palette.paleGray : Palette.lightGray)
						.fillRect(y, Float.NaN, actualWidth, canvas.getMeasuredHeight(), false)
						.drawBlock(eventRow, y + 20, Float.NaN, actualWidth - 40, Float.NaN, true)
				;
				alt = !alt;
			}
			canvas.addAttachment("faults.dat", "text/plain", str.toString().getBytes());

		}

	}





	////////////////////////////////////////////////////////////////////////////////////////////////
	@Override
	protected void prepare() throws IOException {
		super.prepare();
		normalTitle = new WrappedText(context.getString(R.string.events_normal), org.apache.pdfbox.pdmodel.font.PDType1Font.HELVETICA_BOLD, 14, java.awt.Color.WHITE);
		sensorAlarmsTitle = new WrappedText(context.getString(R.string.events_sensor_alarms), org.apache.pdfbox.pdmodel.font.PDType1Font.HELVETICA_BOLD, 14, java.awt.Color.WHITE);
		faultsTitle = new WrappedText(context.getString(R.string.events_faults), org.apache.pdfbox.pdmodel.font.PDType1Font.HELVETICA_BOLD, 14, java.awt.Color.WHITE);
		alarmsTitle = new WrappedText(context.getString(R.string.events_alarms), org.apache.pdfbox.pdmodel.font.PDType1Font.HELVETICA_BOLD, 14, java.awt.Color.WHITE);
	}





	// NESTED CLASSES ------------------------------------------------------------------------------

	////////////////////////////////////////////////////////////////////////////////////////////////
	private static class EventRow implements Block {

		@SuppressWarnings("WeakerAccess")
		EventRow(AlarmDetail event, org.apache.pdfbox.pdmodel.font.PDFont dateFont, org.apache.pdfbox.pdmodel.font.PDFont titleFont) {
			// An entry whose state is CLEAR has an underlined title.
			titleText = new WrappedText(event.getTitle(), titleFont, 12).setUnderline(event.getState() == AlarmEvent.AlarmState.CLEAR);
			dateText = new WrappedText(ReportFormats.dateTimeFormat.format(event.getTimestamp().getTime()), dateFont, 12);
		}



		private WrappedText titleText;
		private WrappedText dateText;







		/**
		 * Render the block on the canvas.
		 *
		 * @param out     the canvas to write to
		 * @param x       the x coordinate on the canvas where the block must be drawn
		 * @param y       the y coordinate on the canvas where the block must be drawn
		 * @param width   the desired width
		 * @param height  the desired height
		 * @return the actual height used to render the block
		 * @throws IOException if drawing on the canvas fails
		 */
		@Override
		public float draw(PdfWriter out, float x, float y, float width, float height) throws IOException {
			// y is moved down by one title line plus 4, so the text baseline sits below the top of
			// the row. The date is placed three columns to the right.
			y -= titleText.getHeight() + 4;
			out
					.writeText(titleText, x, y, false)
					.writeText(dateText, x + ReportFormats.columnWidth * 3, y, false)
			;
			// This returns the fixed height from getHeight(). The width and height passed in are
			// not used.
			return getHeight();
		}





		/**
		 * Determine the amount of vertical space this block must occupy on the canvas.
		 *
		 * @return the height of this block
		 */
		@Override
		public float getHeight() {
			// One line plus 8 of padding. For example, a 14-unit title gives a 22-unit row.
			return titleText.getHeight() + 8;
		}

	}





	////////////////////////////////////////////////////////////////////////////////////////////////
	private static class SensorAlarmRow implements Block {

		@SuppressWarnings("WeakerAccess")
		SensorAlarmRow(SensorAlarmEvent event, org.apache.pdfbox.pdmodel.font.PDFont dateFont, org.apache.pdfbox.pdmodel.font.PDFont titleFont) {
			titleText = new WrappedText(event.getTitle(), titleFont, 12).setUnderline(event.getState() == AlarmEvent.AlarmState.CLEAR);
			dateText = new WrappedText(ReportFormats.dateTimeFormat.format(event.getTimestamp().getTime()), dateFont, 12);
			// The gas name goes through escapeDigits before markup parsing and gets " :" appended.
			// It is used as the label in front of the value.
			codeText = LabelLayout.parseMarkup(
					ReportFormats.escapeDigits(event.getGasName().toString()) +" :",
					12,
					dateFont
			);
			// The concentration is printed with two decimals, for example 5.5 gives "5.50".
			// String.format uses the default locale, so the decimal separator can be a comma. A
			// unit of MGM3 is shown as MG/M³.
			valueText = new WrappedText(
					String.format("%3.2f %s", event.getConcentration(), event.getUnit().toString().replace("MGM3", "MG/M³")),
					dateFont,
					12
			);
		}



		private WrappedText titleText;
		private WrappedText dateText;
		private LabelLayout codeText;
		private WrappedText valueText;







		/**
		 * Render the block on the canvas.
		 *
		 * @param out     the canvas to write to
		 * @param x       the x coordinate on the canvas where the block must be drawn
		 * @param y       the y coordinate on the canvas where the block must be drawn
		 * @param width   the desired width
		 * @param height  the desired height
		 * @return the actual height used to render the block
		 * @throws IOException if drawing on the canvas fails
		 */
		@Override
		public float draw(PdfWriter out, float x, float y, float width, float height) throws IOException {
			final float lineSpacing = 4;
			// Two lines are drawn: title and date at y, then the label and value one code-text
			// height plus 4 lower, at y2.
			y -= titleText.getHeight() + lineSpacing;
			float y2 = y - codeText.getHeight() - lineSpacing;
			// The font value is divided by 1000 and scaled to the 12-point size. For example, 250
			// gives 3 units, which raises the label relative to the value on the same line.
			float shift = valueText.getFont().getFontDescriptor().getCapHeight() / 1000f * 12f;
			out
					.writeText(titleText, x, y, false)
					.writeText(dateText, x+ ReportFormats.columnWidth*3, y, false)
					.drawBlock(codeText, x+ ReportFormats.columnWidth*3, y2+shift, Float.NaN, Float.NaN, false)
					.writeText(valueText, x+ ReportFormats.columnWidth*4, y2, false)
			;
			return getHeight();
		}





		/**
		 * Determine the amount of vertical space this block must occupy on the canvas.
		 *
		 * @return the height of this block
		 */
		@Override
		public float getHeight() {
			// Two title heights plus 12 cover both lines and their spacing. For example, a 14-unit
			// title gives 40.
			return titleText.getHeight()*2 + 12;
		}
	}





	////////////////////////////////////////////////////////////////////////////////////////////////
	private static class AlarmRow implements Block {

		private WrappedText titleText;
		private WrappedText dateText;

		@SuppressWarnings("WeakerAccess")
		AlarmRow(AlarmRecord event, org.apache.pdfbox.pdmodel.font.PDFont dateFont, org.apache.pdfbox.pdmodel.font.PDFont titleFont) {
			titleText = new WrappedText(event.getTitle(), titleFont, 12).setUnderline(event.getState() == AlarmEvent.AlarmState.CLEAR);
			dateText = new WrappedText(ReportFormats.dateTimeFormat.format(event.getTimestamp().getTime()), dateFont, 12);
		}





		/**
		 * Render the block on the canvas.
		 *
		 * @param out     the canvas to write to
		 * @param x       the x coordinate on the canvas where the block must be drawn
		 * @param y       the y coordinate on the canvas where the block must be drawn
		 * @param width   the desired width
		 * @param height  the desired height
		 * @return the actual height used to render the block
		 * @throws IOException if drawing on the canvas fails
		 */
		@Override
		public float draw(PdfWriter out, float x, float y, float width, float height) throws IOException {
			final float lineSpacing = 4;
			y -= titleText.getHeight() + lineSpacing;
			out
					.writeText(titleText, x, y, false)
					.writeText(dateText, x + ReportFormats.columnWidth * 3, y, false)
			;
			return getHeight();
		}





		/**
		 * Determine the amount of vertical space this block must occupy on the canvas.
		 *
		 * @return the height of this block
		 */
		@Override
		public float getHeight() {
			return titleText.getHeight() + 8;
		}

	}





	////////////////////////////////////////////////////////////////////////////////////////////////
	private static class FaultRow implements Block {

		private WrappedText titleText;
		private WrappedText dateText;

		@SuppressWarnings("WeakerAccess")
		FaultRow(AlarmSummary event, org.apache.pdfbox.pdmodel.font.PDFont dateFont, org.apache.pdfbox.pdmodel.font.PDFont titleFont) {
			titleText = new WrappedText(event.getTitle(), titleFont, 12).setUnderline(event.getState() == AlarmEvent.AlarmState.CLEAR);
			dateText = new WrappedText(ReportFormats.dateTimeFormat.format(event.getTimestamp().getTime()), dateFont, 12);
		}





		/**
		 * Render the block on the canvas.
		 *
		 * @param out     the canvas to write to
		 * @param x       the x coordinate on the canvas where the block must be drawn
		 * @param y       the y coordinate on the canvas where the block must be drawn
		 * @param width   the desired width
		 * @param height  the desired height
		 * @return the actual height used to render the block
		 * @throws IOException if drawing on the canvas fails
		 */
		@Override
		public float draw(PdfWriter out, float x, float y, float width, float height) throws IOException {
			final float lineSpacing = 4;
			y -= titleText.getHeight() + lineSpacing;
			out
					.writeText(titleText, x, y, false)
					.writeText(dateText, x + ReportFormats.columnWidth * 3, y, false)
			;
			return getHeight();
		}





		/**
		 * Determine the amount of vertical space this block must occupy on the canvas.
		 *
		 * @return the height of this block
		 */
		@Override
		public float getHeight() {
			return titleText.getHeight() + 8;
		}

	}

}
