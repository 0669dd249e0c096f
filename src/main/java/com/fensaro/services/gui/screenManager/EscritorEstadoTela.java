/*
 * Writes a screen state to a text file in the format LeitorEstadoTela reads: an "[EstadoTela]"
 * header, a "nomeTela =" line, one record per field and a closing "EOF". salvaDicionario walks the
 * state's fields and hands each one to salvaCampo. That method writes a single comma-separated
 * line for complete and image fields, and a bracketed block for arrays and composites, recursing
 * into their members. Lines end in CR LF, which the reader's line splitter depends on.
 */
package com.fensaro.services.gui.screenManager;

import com.fensaro.services.dictionaries.Campo;
import com.fensaro.services.dictionaries.CampoArray;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.CampoComposto;
import com.fensaro.services.dictionaries.CampoDisplay;
import com.fensaro.services.dictionaries.CampoImagem;
import com.fensaro.services.dictionaries.CampoImagemCompleto;
import com.fensaro.services.dictionaries.CampoUnitario;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;

/**
 * Classe responsável pela gravação de um dicionário de dados em um arquivo.
 */
public class EscritorEstadoTela {
	private FileOutputStream f;

	private EscritorEstadoTela(FileOutputStream arq) throws IOException {
		f = arq;
	}

	/**
	 * Instancia um objeto da classe EscritorEstadoTela e,
	 * associa o fluxo a um arquivo
	 *
	 * @param nomeArquivo representa o nome do arquivo com extensão
	 */
	public EscritorEstadoTela(String nomeArquivo) throws IOException {
		f = new FileOutputStream(nomeArquivo);
	}

	private FileOutputStream getFile() {
		return f;
	}
	
	/**
	 * A field of none of the four types tested below produces no output.
	 */
	private void salvaCampo(FileOutputStream arq, Campo c)throws IOException{
		String linha = "";
		
		if (c instanceof CampoCompleto) {
			CampoCompleto cmp = (CampoCompleto)c;
			
			// Example line: CampoCompleto,nome,descricao,true,tipo,default,atual. That is six
			// values after the type tag, in the order pegaCampo reads them back.
			linha = "CampoCompleto";
		
			linha = linha+","+((Campo)cmp).getNome();
			linha = linha+","+((Campo)cmp).getDescricao();
			linha = linha+","+((Campo)cmp).getVisivel();
			
			linha = linha+","+cmp.getTipo();
			linha = linha+","+cmp.getValorDefault();
			linha = linha+","+((CampoDisplay)cmp).getValorAtual()+"\r\n";
			arq.write(linha.getBytes());
			
		}
		if (c instanceof CampoImagemCompleto) {
			CampoImagemCompleto cmp = (CampoImagemCompleto)c;
			linha = "CampoImagemCompleto";
			
			linha = linha+","+((Campo)cmp).getNome();
			linha = linha+","+((Campo)cmp).getDescricao();
			linha = linha+","+((Campo)cmp).getVisivel();
			
			// Image records carry five values: name, description, visibility, default image and
			// current image.
			linha = linha+","+((CampoImagemCompleto)cmp).getImagemDefault();
			linha = linha+","+((CampoImagem)cmp).getImagemAtual()+"\r\n";
			arq.write(linha.getBytes());
			
		}
		if (c instanceof CampoArray) {
			CampoArray cmp = (CampoArray)c;
			// An array block is the tag line, then nome, descricao and visivel as "key = value"
			// lines in the fixed order the reader expects, then the members, then [FIM_ARRAY].
			linha = "[CampoArray]"+"\r\n";
			arq.write(linha.getBytes());
			
			linha = "nome = "+((Campo)cmp).getNome()+"\r\n";
			arq.write(linha.getBytes());
			linha = "descricao = "+((Campo)cmp).getDescricao()+"\r\n";
			arq.write(linha.getBytes());
			linha = "visivel = "+((Campo)cmp).getVisivel()+"\r\n";
			arq.write(linha.getBytes());
			
			Enumeration enumeration = ((CampoArray)cmp).getConjuntoDeCampos().elementos();
		    
			while (enumeration.hasMoreElements()) {
		    	Campo campoDoArray = (Campo)enumeration.nextElement();
		    	// Recursion lets arrays hold arrays or composites; each nested block writes its
		    	// own end marker.
		    	salvaCampo(arq,campoDoArray);
		    }
			linha = "[FIM_ARRAY]"+"\r\n";
			arq.write(linha.getBytes());
		}
		if (c instanceof CampoComposto) {
			CampoComposto cmp = (CampoComposto)c;
			linha = "[CampoComposto]"+"\r\n";
			arq.write(linha.getBytes());
			
			linha = "nome = "+((Campo)cmp).getNome()+"\r\n";
			arq.write(linha.getBytes());
			linha = "descricao = "+((Campo)cmp).getDescricao()+"\r\n";
			arq.write(linha.getBytes());
			linha = "visivel = "+((Campo)cmp).getVisivel()+"\r\n";
			arq.write(linha.getBytes());
			 
			Enumeration enumeration = ((CampoComposto)cmp).getConjuntoCamposUnitarios().elementos();
		    
			while (enumeration.hasMoreElements()) {
		    	CampoUnitario campoDoConjunto = (CampoUnitario)enumeration.nextElement();
		    	// Composites hold only unit fields, so each member comes out as a single
		    	// comma-separated line.
		    	salvaCampo(arq,campoDoConjunto);
		    }
			linha = "[FIM_COMPOSTO]"+"\r\n";
			arq.write(linha.getBytes());
		}
		
		
	}
	
	/**
	 * Método principal da classe.
	 * Grava os campos de um conjunto de campos em um arquivo.
	 *
	 * @param estado tela a ser gravado
	 */
	public void salvaDicionario(EstadoTela estado)
	{
		FileOutputStream arq = null;
	
		try
		{		

			/* Obtém o fluxo do arquivo para escrita */
			arq = getFile();

			/* Coloca informacao */
			String linha = "[EstadoTela]"+"\r\n";
			arq.write(linha.getBytes());
			linha = "nomeTela ="+estado.getNomeTela()+"\r\n";arq.write(linha.getBytes());
			
			Enumeration enumeration = ((EstadoTela)estado).getConjuntoCampo().elementos();
			
			while (enumeration.hasMoreElements()) {
			    	Campo c = (Campo)enumeration.nextElement();
			    	salvaCampo(arq,c);
			}
			
			
			// The reader skips the blank lines before EOF and stops on the EOF line.
			linha = "\r\n\r\nEOF";
			arq.write(linha.getBytes());
			// After this close the stream cannot be written again, so one instance serves one
			// save.
			arq.close();
		}
		catch(IOException e)
		{
			// Write errors are only printed; the caller gets no exception or result.
			System.out.println(e.getMessage());
		}
	}

}
