/*
 * Builds fixed-width sample lines, writes them to a temporary file and drives a fresh
 * ValidadorController through its private load and check steps by reflection, then reads the
 * report from areaCritica. valida sets the shared controller field, so chama calls that depend on
 * loaded data, such as validaQtN3, must come after a valida call.
 */
package application;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import javafx.application.Platform;
import javafx.scene.control.TextArea;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Runs the steps of the controller's handlers (file, layout, structure and record checks) on
 * sample files and the shipped layouts. The TextAreas need the JavaFX toolkit, so a display
 * (Xvfb) is needed.
 */
public class ValidadorControllerTest
{
	/**
	 * pad sets each field's width, so N1 is 2+14+14+14+50 = 94 characters.
	 */
	private static final String N1 = "N1" + "12345678000195" + pad("ISENTO", 14) + pad("ISENTO", 14) + pad("SOFTWARE HOUSE LTDA", 50);
	/**
	 * N2 is 2+10+50+10 = 72 characters; the length error expected in errosDeRegistro relies on
	 * this.
	 */
	private static final String N2 = "N2" + pad("ABC1234567", 10) + pad("PDV", 50) + pad("1.0", 10);
	private static final String N3 = "N3" + pad("PDV.JAR", 50) + "0123456789abcdef0123456789abcdef";
	private static final String EAD = "EAD" + pad("ASSINATURA", 256);

	private ValidadorController controller;

	@BeforeClass
	public static void iniciaJavaFx()
	{
		try
		{
			// startup throws IllegalStateException when the toolkit is already running in this
			// JVM, and that case is ignored.
			Platform.startup(() -> {});
		}
		catch(IllegalStateException jaIniciado)
		{
		}
	}

	private static String pad(String s, int n)
	{
		// Left-justifies s in n columns with spaces; a longer s is kept whole, not cut.
		return String.format("%-" + n + "s", s);
	}

	private static String n9(String quantidade)
	{
		// quantidade follows the header fields, so n9("000002") declares two N3 records.
		return "N9" + "12345678000195" + pad("ISENTO", 14) + quantidade;
	}

	/** Does what the handlers do after the file is chosen; returns the report. */
	private String valida(String estrutura, String... linhas) throws Exception
	{
		File f = File.createTempFile("validador", ".txt");
		f.deleteOnExit();
		Files.write(f.toPath(), Arrays.asList(linhas), StandardCharsets.UTF_8);
		// A new controller per call keeps an earlier report from showing up in this one.
		controller = new ValidadorController();
		controller.areaArquivo = new TextArea();
		controller.areaCritica = new TextArea();
		// The steps run in the handlers' order: file, layout, structure, then records.
		chama("carregaArquivo", new Class<?>[] { File.class }, f);
		chama("carregaEstrutura", new Class<?>[] { String.class }, estrutura);
		chama("validaEstrutura", new Class<?>[0]);
		chama("validaRegistros", new Class<?>[0]);
		return controller.areaCritica.getText();
	}

	private Object chama(String metodo, Class<?>[] tipos, Object... args) throws Exception
	{
		// getDeclaredMethod needs the exact parameter types and also finds private methods;
		// setAccessible lets them be invoked.
		Method m = ValidadorController.class.getDeclaredMethod(metodo, tipos);
		m.setAccessible(true);
		return m.invoke(controller, args);
	}

	@Test
	public void arquivoDeIdentificacaoValido() throws Exception
	{
		String critica = valida("_IDENTIFICACAO.csv", N1, N2, N3, N3, n9("000002"), EAD);
		assertTrue(critica, critica.contains("ESTRUTURA OK"));
		assertTrue(critica, critica.contains("REGISTROS OK"));
		// Two N3 lines match the count 000002 in N9.
		assertTrue((Boolean) chama("validaQtN3", new Class<?>[0]));
		assertTrue(controller.areaArquivo.getText().startsWith("1\tN1"));
	}

	@Test
	public void totalDeN3Divergente() throws Exception
	{
		valida("_IDENTIFICACAO.csv", N1, N2, N3, n9("000002"), EAD);
		// One N3 line against a declared count of two.
		assertFalse((Boolean) chama("validaQtN3", new Class<?>[0]));
	}

	@Test
	public void errosDeEstrutura() throws Exception
	{
		String critica = valida("_IDENTIFICACAO.csv", N1, N3, n9("000001"), EAD);
		assertTrue(critica, critica.contains("linha 2 com erro na estrutura. Esperado:N2"));

		critica = valida("_IDENTIFICACAO.csv", N1, N2, N3);
		assertTrue(critica, critica.contains("Faltam registros na estrutura: N9"));
		assertTrue(critica, critica.contains("Faltam registros na estrutura: EAD"));

		// an optional, non-repeating record (E3) that is present is consumed
		String u1 = "U1" + "12345678000195" + pad("ISENTO", 14) + pad("ISENTO", 14) + pad("LOJA", 50);
		String e3 = "E3" + pad("BE0123456789", 20) + "A" + pad("ECF-IF", 7) + pad("MARCA", 20) + pad("MODELO", 20) + "20240131" + "235959";
		critica = valida("_REGISTROSDOPAF.csv", u1, e3, EAD);
		assertTrue(critica, critica.contains("ESTRUTURA OK"));
		assertTrue(critica, critica.contains("REGISTROS OK"));
	}

	@Test
	public void errosDeRegistro() throws Exception
	{
		// substring(16) keeps everything after the 14-character CNPJ, so only the trailing X makes
		// it non-numeric.
		String n1CnpjInvalido = "N1" + "1234567800019X" + N1.substring(16);
		// N2 plus two spaces gives 74 characters against the expected 72.
		String critica = valida("_IDENTIFICACAO.csv", n1CnpjInvalido, N2 + "  ", "XX", N3, n9("000001"), EAD);
		assertTrue(critica, critica.contains("Linha 1 CNPJ DO DESENVOLVEDOR: Número inválido (1234567800019X)"));
		assertTrue(critica, critica.contains("Linha 2 tamanho inválido. Contém: 74 Deve conter: 72"));
		// a line of no known type is not checked against the layout of the line before it
		assertTrue(critica, critica.contains("Linha 3 REGISTRO NÃO IDENTIFICADO"));

		String a2 = "A2" + "20240131" + pad("DINHEIRO", 25) + "9" + "000000001000";
		// The one-character field holds 9, outside the accepted values 1|2|3.
		critica = valida("_REGISTROSDOPAF.csv", a2);
		assertTrue(critica, critica.contains("Linha 1 TIPO DE DOCUMENTO: Valor inválido. Deve conter: 1|2|3"));
	}
}
