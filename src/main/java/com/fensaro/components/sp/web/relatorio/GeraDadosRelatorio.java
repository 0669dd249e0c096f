package com.fensaro.components.sp.web.relatorio;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Map;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.export.JRCsvExporter;
import net.sf.jasperreports.export.SimpleExporterInput;
import net.sf.jasperreports.export.SimpleWriterExporterOutput;

/**
 * Fills a compiled report of the store server (a ConstantesRelatorio name such as
 * "/relatorioStatusNota.jasper", found on the class path) with its parameters and rows, and
 * returns the document's bytes.
 */
public class GeraDadosRelatorio {

	/** Documento PDF */
	public static final int TIPO_PDF = 1;

	/** Planilha (texto separado por virgulas) */
	public static final int TIPO_CSV = 6;

	private GeraDadosRelatorio() {
	}

	public static byte[] gerarRelatorio(String relatorio, Map parametros, JRDataSource dados, int tipo) throws Exception {
		URL url = ConstantesRelatorio.getURLRelatorio(relatorio);
		if (url == null) {
			url = GeraDadosRelatorio.class.getResource(relatorio);
		}
		if (url == null) {
			throw new JRException("Relatorio nao encontrado: " + relatorio);
		}
		JasperPrint impressao;
		InputStream entrada = url.openStream();
		try {
			impressao = JasperFillManager.fillReport(entrada, parametros, dados);
		} finally {
			entrada.close();
		}
		if (tipo == TIPO_CSV) {
			ByteArrayOutputStream saida = new ByteArrayOutputStream();
			JRCsvExporter exportador = new JRCsvExporter();
			exportador.setExporterInput(new SimpleExporterInput(impressao));
			exportador.setExporterOutput(new SimpleWriterExporterOutput(saida));
			exportador.exportReport();
			return saida.toByteArray();
		}
		return JasperExportManager.exportReportToPdf(impressao);
	}
}
