package com.fensaro.scm.admin;

import static org.junit.Assert.assertEquals;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Label;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Both windows copy the project folder to another, with the main methods or the prints commented out. */
public class ComentadoresTest
{
	/**
	 * A new temporary folder is made for each test, so the fixed names origem and destino never
	 * collide between tests.
	 */
	@Rule
	public TemporaryFolder pasta = new TemporaryFolder();

	@Test
	public void oMainSaiDaCopia() throws Exception
	{
		ComentaMain.main(new String[0]);
		assertEquals(Arrays.asList("package com.fensaro.x;", "public class A {", "\tint soma(int a, int b) {", "\t\tSystem.out.println(\"soma\");",
			"\t\treturn a + b;", "\t}", "}"), copia());
	}

	@Test
	public void osPrintsFicamComentadosNaCopia() throws Exception
	{
		ComentaPrints.main(new String[0]);
		assertEquals(Arrays.asList("package com.fensaro.x;", "public class A {", "\tint soma(int a, int b) {", "\t\t/*System.out.println(\"soma\");*/",
			"\t\treturn a + b;", "\t}", "\tpublic static void main(String[] args) {", "\t\t/*System.out.println(new A().soma(1, 2));*/", "\t}", "}"),
			copia());
	}

	/** Fills the open window's two folders, presses its button and reads the copy it wrote. */
	private List<String> copia() throws Exception
	{
		File origem = pasta.newFolder("origem");
		new File(origem, "com/fensaro/x").mkdirs();
		Files.write(new File(origem, "com/fensaro/x/A.java").toPath(), Arrays.asList("package com.fensaro.x;", "public class A {",
			"\tint soma(int a, int b) {", "\t\tSystem.out.println(\"soma\");", "\t\treturn a + b;", "\t}", "\tpublic static void main(String[] args) {",
			"\t\tSystem.out.println(new A().soma(1, 2));", "\t}", "}"));
		File destino = pasta.newFolder("destino");

		// The window is taken as the last entry of Frame.getFrames(), expected to be the one main
		// just opened.
		Frame janela = Frame.getFrames()[Frame.getFrames().length - 1];
		List<Component> partes = new ArrayList<>();
		// The whole component tree is flattened depth first, so fields inside nested panels are
		// found. Containment order decides which field is index 0 (source) and which is index 1
		// (destination).
		componentes(janela, partes);
		List<TextField> campos = new ArrayList<>();
		Button botao = null;
		Label mensagem = null;
		// If the window has several buttons or labels, the last one found wins.
		for (Component c : partes)
			if (c instanceof TextField)
				campos.add((TextField) c);
			else if (c instanceof Button)
				botao = (Button) c;
			else if (c instanceof Label)
				mensagem = (Label) c;
		campos.get(0).setText(origem.getPath());
		campos.get(1).setText(destino.getPath());
		// The event goes straight to the button through dispatchEvent; the label is read at 446,
		// after the window is disposed.
		botao.dispatchEvent(new ActionEvent(botao, ActionEvent.ACTION_PERFORMED, botao.getLabel()));
		janela.dispose();

		// One class processed, since the source tree holds only A.java.
		assertEquals("Processadas 1 classes. The End.", mensagem.getText());
		return Files.readAllLines(new File(destino, "com/fensaro/x/A.java").toPath());
	}

	private static void componentes(Container pai, List<Component> partes)
	{
		for (Component c : pai.getComponents())
		{
			partes.add(c);
			if (c instanceof Container)
				componentes((Container) c, partes);
		}
	}
}
