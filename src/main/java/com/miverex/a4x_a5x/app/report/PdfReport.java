/*
 * Builds an A4 PDF report on a PdfWriter canvas and saves it to the output file. create() runs a
 * fixed sequence: it deletes any old file, then prepare() builds every text, image and markup
 * block and measures the footer, then layoutContent() draws the logo, title, date band and device
 * info panel, and finally save() builds the document. During that build, onPage is called back for
 * each page to paint the footer band and page numbers. Subclasses supply getTitle2() and may
 * extend prepare() and layoutContent(); instrumentConfig must be set before create(), because
 * prepare() reads it. Most panels use the same trick: draw once inside beginMeasure/endMeasure to
 * learn the height, fill a background of that height, then draw the content again on top.
 */
package com.miverex.a4x_a5x.app.report;

import android.content.Context;

import com.miverex.a4x_a5x.app.AppStorage;
import com.miverex.a4x_a5x.app.ColorSpanHelper;
import com.miverex.a4x_a5x.app.R;
import com.miverex.a4x_a5x.app.logging.DateUtils;
import com.miverex.a5x.library.A5xInstrumentConfig;
import com.miverex.interop.networking.connection.Logger;

import java.io.File;
import java.io.IOException;
import java.util.Date;

public abstract class PdfReport implements PdfWriter.ProgressListener {


	/**
	 * Markup-parsed footer line, centred on every page by drawFooter.
	 */
	private LabelLayout footerText;

	private ImageBlock logo;

	private WrappedText reportTitle;
	private WrappedText dateLong;
	private WrappedText dateShort;

	private WrappedText typeLabel;
	private WrappedText serialLabel;
	private WrappedText nameLabel;
	private WrappedText departmentLabel;
	private WrappedText companyLabel;

	private LabelLayout typeValue;
	private WrappedText serialValue;
	private WrappedText nameValue;
	private WrappedText departmentValue;
	private WrappedText companyValue;



	/**
	 * Height of the footer as measured in prepare(); onPage uses it to place and size the gray
	 * footer band.
	 */
	private float contentTop;
	/**
	 * Lowest y that content may reach: the footer height plus two 6.6 gaps. hasRoomFor tests
	 * against it.
	 */
	protected float minBottom;
	private File outputFile;
	/**
	 * Read in prepare() for the type, serial, name, notes and description, so it must be non-null
	 * before create().
	 */
	protected A5xInstrumentConfig instrumentConfig;
	protected PdfWriter canvas;
	protected Context context;




	////////////////////////////////////////////////////////////////////////////////////////////////
	protected PdfReport(Context context, File outputFile) {
		this.context = context;
		this.outputFile = outputFile;
	}






	////////////////////////////////////////////////////////////////////////////////////////////////
	private void drawFooter(boolean sizeOnly, int pageNumber, int pageCount) throws IOException {
		// In measuring mode (sizeOnly false), the footer is drawn inside beginMeasure/endMeasure
		// so the caller can read getMeasuredHeight(). In drawing mode with more than one page, it
		// first measures the footer by calling itself, then measures the page number text, then
		// draws both.
		final float rightAlignHeight;
		final float pageNumberHeight;

		WrappedText pageNumberText;

		if (sizeOnly && pageCount > 1) {
			// measure pageNumberText block
			drawFooter(false, 0, 0);

			rightAlignHeight = canvas.getMeasuredHeight();

			// Page numbers are shown as "n / count", for example "2 / 5", and only when pageCount
			// is greater than 1.
			pageNumberText = new WrappedText((pageNumber) + " / " + pageCount, WrappedText.regularFont, 8);
			canvas.beginMeasure();
			canvas.writeText(pageNumberText, 0, Float.NaN, true);
			canvas.endMeasure();
			pageNumberHeight = canvas.getMeasuredHeight();

		} else {
			rightAlignHeight = 0;
			pageNumberHeight = 0;
			pageNumberText = null;
		}


		if (!sizeOnly) {
			canvas.beginMeasure();
		}

		if (sizeOnly && pageNumberText != null) {
			float measuredHeight = canvas.getY();

			// Places the page number vertically centred against the footer. For example, with y
			// 50, footer height 30 and number height 10: 50 - (30 - 10) / 2 - 10 = 30.
			float y = measuredHeight - (rightAlignHeight - pageNumberHeight) / 2 - pageNumberHeight;
			canvas.writeRightAlignedText(pageNumberText, org.apache.pdfbox.pdmodel.common.PDRectangle.A4.getUpperRightX() - 6.6f - 6.6f, y, false);
		}

		final float originalTopMargin = canvas.getTopMargin();
		// The top margin is zeroed only while the footer is drawn and restored right after, so
		// later content keeps the original margin.
		canvas.setTopMargin(0);
		// The footer is centred horizontally at halfWidth minus half of its own width.
		canvas
				.moveDown(6.6f)
				.drawBlock(
						footerText,
						ReportFormats.halfWidth - footerText.getWidth() / 2f,
						Float.NaN,
						Float.NaN,
						Float.NaN,
						true)
				.moveDown(6.6f);
		canvas.setTopMargin(originalTopMargin);

		if (!sizeOnly) {
			canvas.endMeasure();
		}

	}






	////////////////////////////////////////////////////////////////////////////////////////////////
	private PdfWriter drawDateBlock(boolean sizeOnly) throws IOException {
		// Called twice from layoutContent: first with false to measure the height for the dark
		// band, then with true to draw the text over the band.
		if (!sizeOnly) {
			canvas.beginMeasure();
		}
		canvas
				.moveDown(6.6f)
				.writeText(
						dateLong,
						org.apache.pdfbox.pdmodel.common.PDRectangle.A4.getLowerLeftX() + ReportFormats.margin + 20,
						Float.NaN,
						false)
				.writeRightAlignedText(
						dateShort,
						org.apache.pdfbox.pdmodel.common.PDRectangle.A4.getUpperRightX() - ReportFormats.margin - 20,
						Float.NaN,
						true)
				.moveDown(6.6f);
		if (!sizeOnly) {
			canvas.endMeasure();
		}
		return canvas;
	}






	////////////////////////////////////////////////////////////////////////////////////////////////
	private PdfWriter drawInfoBlock(boolean sizeOnly) throws IOException {
		if (!sizeOnly) {
			canvas.beginMeasure();
		}

		// Labels sit at the left inset, and values start three column widths to the right.
		final float x = org.apache.pdfbox.pdmodel.common.PDRectangle.A4.getLowerLeftX() + ReportFormats.margin + 20;
		// type ---------------------
		canvas
				.moveDown(13.2f)
				.writeText(typeLabel, x, Float.NaN, false)
				.drawBlock(
						typeValue,
						x + ReportFormats.columnWidth * 3,
						Float.NaN,
						Float.NaN, Float.NaN,
						true)
				// serial --------------
				.moveDown(10)
				.writeText(serialLabel, x, Float.NaN, false)
				.writeText(serialValue, x + ReportFormats.columnWidth * 3, Float.NaN, true)
		;
		// name ---------------
		if (nameValue != null) {
			// The name, company and department rows are drawn only when prepare() left a non-null
			// value, meaning the source text was not null or blank.
			canvas
					.moveDown(10)
					.writeText(nameLabel, x, Float.NaN, false)
					.writeText(nameValue, x + ReportFormats.columnWidth * 3, Float.NaN, true)
			;
		}
		// company -------
		if (companyValue != null) {
			canvas
					.moveDown(10)
					.writeText(companyLabel, x, Float.NaN, false)
					.writeText(companyValue, x + ReportFormats.columnWidth * 3, Float.NaN, true)
			;
		}
		// department ---
		if (departmentValue != null) {
			canvas
					.moveDown(10)
					.writeText(departmentLabel, x, Float.NaN, false)
					.writeText(departmentValue, x + ReportFormats.columnWidth * 3, Float.NaN, true)
			;
		}
		canvas.moveDown(13.2f);
		if (!sizeOnly) {
			canvas.endMeasure();
		}
		return canvas;
	}






	protected abstract String getTitle2();






	////////////////////////////////////////////////////////////////////////////////////////////////
	protected void layoutContent() throws IOException {
		// The logo is scaled to twice the title's height; -1 is passed for the width.
		canvas
				// logo
				.drawImageCentered(logo, ReportFormats.halfWidth, Float.NaN, -1, reportTitle.getHeight() * 2f, true)
				// title
				.moveDown(20)
				.writeCenteredText(reportTitle, ReportFormats.halfWidth, Float.NaN, true)
				.moveDown(20)
				// measured date block
		;
		// Measure pass only: the background below needs this height. The fill comes before the
		// second, real draw, so the text is painted on top of the band rather than hidden by it.
		drawDateBlock(false);
		canvas
				// date block background
				.setColor(Palette.darkGray)
				.fillRect(
						org.apache.pdfbox.pdmodel.common.PDRectangle.A4.getLowerLeftX() + ReportFormats.margin,
						Float.NaN,
						(org.apache.pdfbox.pdmodel.common.PDRectangle.A4.getUpperRightX() - ReportFormats.margin
								- (org.apache.pdfbox.pdmodel.common.PDRectangle.A4.getLowerLeftX() + ReportFormats.margin)),
						canvas.getMeasuredHeight(),
						false);
		drawDateBlock(true);
		// measured device info
		drawInfoBlock(false);
		canvas
				// device info background
				.setColor(Palette.lightGray)
				.fillRect(
						org.apache.pdfbox.pdmodel.common.PDRectangle.A4.getLowerLeftX() + ReportFormats.margin,
						Float.NaN,
						(org.apache.pdfbox.pdmodel.common.PDRectangle.A4.getUpperRightX() - ReportFormats.margin
								- (org.apache.pdfbox.pdmodel.common.PDRectangle.A4.getLowerLeftX() + ReportFormats.margin)),
						canvas.getMeasuredHeight(),
						false);
		drawInfoBlock(true);
	}






	////////////////////////////////////////////////////////////////////////////////////////////////
	protected boolean hasRoomFor(float heightNeeded) {
		// Example: with y 200, a need of 50 and minBottom 40, 200 - 50 = 150 >= 40, so there is
		// room.
		return (canvas.getY() - heightNeeded) >= minBottom;
	}






	////////////////////////////////////////////////////////////////////////////////////////////////
	@Override
	public void onPage(int pageNumber, int pageCount) throws IOException {
		// Called for each page while save() builds the document. It moves y to the top of the
		// footer band (contentTop + 6.6 above the page bottom), fills that band across the page
		// inset 6.6 on each side, then draws the footer with page numbers.
		canvas
				.setY(org.apache.pdfbox.pdmodel.common.PDRectangle.A4.getLowerLeftY() + contentTop + 6.6f)
				.setColor(Palette.lightGray)
				.fillRect(
						org.apache.pdfbox.pdmodel.common.PDRectangle.A4.getLowerLeftX() + 6.6f,
						Float.NaN,
						(org.apache.pdfbox.pdmodel.common.PDRectangle.A4.getUpperRightX() - 6.6f
								- (org.apache.pdfbox.pdmodel.common.PDRectangle.A4.getLowerLeftX() + 6.6f)),
						contentTop, false);
		drawFooter(true, pageNumber, pageCount);
	}






	////////////////////////////////////////////////////////////////////////////////////////////////
	public void create() throws IOException {
		// A fresh canvas on each call, so state from an earlier run is not reused.
		canvas = new PdfWriter();

		// If the output file exists, remove it
        if (outputFile.exists()) {
            // If an existing file cannot be removed, the report is abandoned with a message-less
            // IOException.
            if (!outputFile.delete()) {
                throw new IOException();
            }
        }

		// The order is required: layoutContent draws blocks that prepare builds, and save needs
		// the completed layout.
		prepare();
		layoutContent();
		save();
	}






	protected void prepare() throws IOException {
		reportTitle = new WrappedText(getTitle2(), WrappedText.boldFont, 24);
		// The two replace calls run in this order: literal $ signs are doubled first, then ® is
		// wrapped in $^ … $_ markup. Swapping them would double the $ signs just added around ®.
		footerText = LabelLayout.parseMarkup(
				String.format(
						context.getString(R.string.pdf_footer),
						context.getString(R.string.app_name)
				)
				.replace("$", "$$")
				.replace("®", "$^®$_"),
				12,
				WrappedText.regularFont
		);


		// logo --------------------------------
		logo = new ImageBlock(canvas, context.getResources().openRawResource(R.raw.msa_logo));


		// dates -------------------------------
		Date now = DateUtils.currentDate();
		dateLong = new WrappedText(ReportFormats.shortDateFormat.format(now), WrappedText.boldFont, 14, java.awt.Color.WHITE);
		dateShort = new WrappedText(ReportFormats.timeFormat.format(now), WrappedText.regularFont, 14, java.awt.Color.WHITE);


		typeLabel = new WrappedText(
				context.getString(R.string.calibration_certificate_instrument_type),
				WrappedText.boldFont,
				12
		);
		serialLabel = new WrappedText(
				context.getString(R.string.calibration_certificate_serial),
				WrappedText.boldFont,
				12
		);
		nameLabel = new WrappedText(
				context.getString(R.string.calibration_certificate_name),
				WrappedText.boldFont,
				12
		);
		departmentLabel = new WrappedText(
				context.getString(R.string.calibration_certificate_department),
				WrappedText.boldFont,
				12
		);
		companyLabel = new WrappedText(
				context.getString(R.string.calibration_certificate_company),
				WrappedText.boldFont,
				12
		);

		// Collects a semicolon-separated device record for the device_info.dat attachment: type;
		// serial; name; notes; description; current date; then CRLF. A null field is written as an
		// empty string, so the record always has six fields.
		StringBuilder dat = new StringBuilder();
		typeValue = LabelLayout.parseMarkup(
				ReportFormats.resolveSensorName(context,
						instrumentConfig.getInstrumentType())
						.replace("$", "$$")
						.replace("®", "$^®$_"),
				12,
				WrappedText.regularFont
		);
		dat.append(ReportFormats.resolveSensorName(context, instrumentConfig.getInstrumentType())).append(';');
		// The serial is shown left-padded with '0' to eight characters, while the attachment at
		// the next append keeps the unpadded value.
		serialValue = new WrappedText(
				ColorSpanHelper.padLeft(instrumentConfig.getSerialNumber(), '0', 8),
				WrappedText.regularFont,
				12
		);
		dat.append(instrumentConfig.getSerialNumber()).append(';');
		// A null or whitespace-only name becomes null, so drawInfoBlock omits that row. The notes
		// and description below follow the same rule.
		nameValue = instrumentConfig.getName() == null || instrumentConfig.getName().trim().isEmpty()
				? null
				: new WrappedText(instrumentConfig.getName(), WrappedText.regularFont, 12);
		dat.append(instrumentConfig.getName() == null ? "" : instrumentConfig.getName()).append(';');
		departmentValue = instrumentConfig.getNotes() == null || instrumentConfig.getNotes().trim().isEmpty()
				? null
				: new WrappedText(instrumentConfig.getNotes(), WrappedText.regularFont, 12);
		dat.append(instrumentConfig.getNotes() == null ? "" : instrumentConfig.getNotes()).append(';');
		companyValue = instrumentConfig.getDescription() == null || instrumentConfig.getDescription().trim().isEmpty()
				? null
				: new WrappedText(instrumentConfig.getDescription(), WrappedText.regularFont, 12);
		dat.append(instrumentConfig.getDescription() == null ? "" : instrumentConfig.getDescription()).append(';');
		dat.append(DateUtils.currentDate().toString()).append(";\r\n");
		canvas.addAttachment("device_info.dat", "text/plain", dat.toString().getBytes());



		// Measures the footer height once; it sets contentTop and, from it, minBottom for every
		// page.
		drawFooter(false, 0, 0);
		contentTop = canvas.getMeasuredHeight();
		minBottom = contentTop + 6.6f + 6.6f;

	}






	////////////////////////////////////////////////////////////////////////////////////////////////
	protected void save() throws IOException {
		// forEachPage registers this report, so onPage runs for each page before build() returns
		// the document.
		org.apache.pdfbox.pdmodel.PDDocument document = canvas.forEachPage(this)
			  .build();
		document.save(outputFile);
		// The document is closed only after a successful save.
		document.close();

		Logger.debug("PDFReport", "pdf saved to file '"+outputFile.toString()+"'");
		AppStorage.scanFile(context, outputFile);
	}


}
