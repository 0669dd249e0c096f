/*
 * JavaFX controller that checks a fixed-layout text file against layouts stored as CSV resources
 * and writes the results to the screen. Each open handler clears both text areas and asks for a
 * .txt file. It then loads the file's lines into dados and shows them numbered. Next it loads the
 * expected sequence of record types for that kind of file into estrutura. It runs the sequence
 * check and then the per-field check, and each check appends its report to areaCritica. The lists
 * dados, estrutura and registro are shared fields that each load replaces, so carregaArquivo must
 * run before either check reads dados.
 */
package application;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.util.ArrayList;

import javafx.fxml.FXML;
import javafx.scene.control.TextArea;
import javafx.stage.FileChooser;

import model.Estrutura;
import model.Registro;

public class ValidadorController
{
	/**
	 * areaArquivo shows the numbered file, and areaCritica collects the text that each check
	 * appends.
	 */
	@FXML TextArea areaArquivo;
	@FXML TextArea areaCritica;
	
	private ArrayList<String> dados = new ArrayList<String>();
	private ArrayList<Estrutura> estrutura = new ArrayList<Estrutura>();
	private ArrayList<Registro> registro = new ArrayList<Registro>();
	private FileChooser fileChooser = new FileChooser();
	
	@FXML
	public void initialize()
	{
		fileChooser = new FileChooser();
		fileChooser.setTitle("Selecionar Arquivo");
		fileChooser.getExtensionFilters().add(new FileChooser.ExtensionFilter("TXT", "*.txt"));
	}
	
	@FXML
	public void abreArquivoTexto()
	{
		// Both areas are cleared first because the checks only append to areaCritica, and a
		// previous report would otherwise remain.
		areaCritica.setText("");
		areaArquivo.setText("");
		
		// The dialog returns null when cancelled, and the check below then skips the whole
		// pipeline.
		File f = fileChooser.showOpenDialog(null);
		if(f!=null && f.isFile())
		{
			carregaArquivo(f);
			carregaEstrutura("_IDENTIFICACAO.csv");
			validaEstrutura();
			validaRegistros();
			// Only this flow compares the count of N3 lines with the total declared in N9.
			if(!validaQtN3())
			{
				areaCritica.setText(areaCritica.getText()+"\nREGISTRO N9 COM SOMATÓRIO DE N3 INCORRETO");
			}
		}
	}
	
	/**
	 * Runs the same pipeline as abreArquivoTexto with a different layout and without the N3 count
	 * check.
	 */
	@FXML
	public void abreRegistrosPaf()
	{
		areaCritica.setText("");
		areaArquivo.setText("");
		
		File f = fileChooser.showOpenDialog(null);
		if(f!=null && f.isFile())
		{
			carregaArquivo(f);
			carregaEstrutura("_REGISTROSDOPAF.csv");
			validaEstrutura();
			validaRegistros();
		}
	}
	
	@FXML
	public void abreEcfsAutorizaveis()
	{
		areaCritica.setText("");
		areaArquivo.setText("");
		
		File f = fileChooser.showOpenDialog(null);
		if(f!=null && f.isFile())
		{
			carregaArquivo(f);
			carregaEstrutura("__ECFAUTORIZAVEIS.csv");
			validaEstrutura();
			validaRegistros();
		}
	}
	
	@FXML
	public void abreVendasIdentificadas()
	{
		areaCritica.setText("");
		areaArquivo.setText("");
		
		File f = fileChooser.showOpenDialog(null);
		if(f!=null && f.isFile())
		{
			carregaArquivo(f);
			carregaEstrutura("_VENDASCPFCNPJ.csv");
			validaEstrutura();
			validaRegistros();
		}
	}
	
	@FXML
	public void abreReRegistradas()
	{
		areaCritica.setText("");
		areaArquivo.setText("");
		
		File f = fileChooser.showOpenDialog(null);
		if(f!=null && f.isFile())
		{
			carregaArquivo(f);
			carregaEstrutura("_REREGISTRADAS.csv");
			validaEstrutura();
			validaRegistros();
		}
	}
	
	/**
	 * Each CSV line becomes one Estrutura, kept in file order. If the resource is missing or
	 * unreadable, the exception is printed and estrutura keeps whatever was read, possibly
	 * nothing.
	 */
	private void carregaEstrutura(String arquivo)
	{
		estrutura = new ArrayList<Estrutura>();
		try
		{
			// The layouts ship on the classpath (src/main/resources/estruturas).
			InputStreamReader fr = new InputStreamReader(getClass().getResourceAsStream("/estruturas/"+arquivo), "UTF-8");
			BufferedReader br = new BufferedReader(fr);
			String linha = "";
			while((linha = br.readLine())!=null)
			{
				estrutura.add(new Estrutura(linha));
			}
			br.close();
			fr.close();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Loads the field layout of one record type, for example "N3" from /estruturas/N3.csv, with
	 * one Registro per field. On failure registro stays empty, and the line is then reported as
	 * not identified.
	 */
	private void carregaRegistros(String arq)
	{
		registro = new ArrayList<Registro>();
		try
		{
			InputStreamReader fr = new InputStreamReader(getClass().getResourceAsStream("/estruturas/"+arq+".csv"), "UTF-8");
			BufferedReader br = new BufferedReader(fr);
			String linha = "";
			while((linha = br.readLine())!=null)
			{
				registro.add(new Registro(linha));
			}
			br.close();
			fr.close();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * FileReader decodes with the platform default charset. Numbering starts at 1 to match the
	 * line numbers used in both reports. On a read error, dados keeps the lines read so far and
	 * areaArquivo is not updated.
	 */
	private void carregaArquivo(File f)
	{
		dados = new ArrayList<String>();
		String linha = "";
		try
		{
			FileReader fr = new FileReader(f);
			BufferedReader br = new BufferedReader(fr);
			
			String texto = "";
			int cont = 1;
			while((linha = br.readLine())!=null)
			{
				texto += cont + "\t" + linha + "\n";
				dados.add(linha);
				cont++;
			}
			
			br.close();
			fr.close();
			areaArquivo.setText(texto);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Counts the lines starting with N3 and reads the expected count from index 30 onward in the
	 * last N9 line. For example, five N3 lines and an N9 tail of "000005" give parseInt 5, so the
	 * method returns true.
	 */
	private boolean validaQtN3()
	{
		int qt = 0;
		String soma = "";
		for(String s: dados)
		{
			if(s.startsWith("N3"))
			{
				qt++;
			}
			if(s.startsWith("N9"))
			{
				soma = s.substring(30); 
			}
		}
		try
		{
			// If there is no N9 line, soma stays "", parseInt throws, and the result is false.
			if(qt!=Integer.parseInt(soma))
			{
				return false;
			}
			else
			{
				return true;
			}
		}
		catch(Exception e)
		{
			return false;
		}
	}
	
	/**
	 * For each line, the record type is chosen by its prefix and that type's field layout is
	 * loaded. The line must then have exactly the layout's length before its fields are checked
	 * one by one.
	 */
	private void validaRegistros()
	{
		String c = "REGISTROS";
		int l = 1;
		for(String s: dados)
		{
			// Reset on every line, so a line with no known prefix leaves registro empty and is
			// reported as not identified.
			registro = new ArrayList<Registro>();
			if(s.startsWith("N1")){ carregaRegistros("N1"); }
			if(s.startsWith("N2")){ carregaRegistros("N2"); }
			if(s.startsWith("N3")){ carregaRegistros("N3"); }
			if(s.startsWith("N9")){ carregaRegistros("N9"); }
			if(s.startsWith("EAD")){ carregaRegistros("EAD"); }
			if(s.startsWith("U1")){ carregaRegistros("U1"); }
			if(s.startsWith("A2")){ carregaRegistros("A2"); }
			if(s.startsWith("P2")){ carregaRegistros("P2"); }
			if(s.startsWith("E2")){ carregaRegistros("E2"); }
			if(s.startsWith("E3")){ carregaRegistros("E3"); }
			if(s.startsWith("D2")){ carregaRegistros("D2"); }
			if(s.startsWith("D3")){ carregaRegistros("D3"); }
			if(s.startsWith("D4")){ carregaRegistros("D4"); }
			if(s.startsWith("B2")){ carregaRegistros("B2"); }
			if(s.startsWith("C2")){ carregaRegistros("C2"); }
			if(s.startsWith("F2")){ carregaRegistros("F2"); }
			if(s.startsWith("F3")){ carregaRegistros("F3"); }
			if(s.startsWith("F4")){ carregaRegistros("F4"); }
			if(s.startsWith("T2")){ carregaRegistros("T2"); }
			if(s.startsWith("M2")){ carregaRegistros("M2"); }
			if(s.startsWith("L2")){ carregaRegistros("L2"); }
			if(s.startsWith("G2")){ carregaRegistros("G2"); }
			if(s.startsWith("H2")){ carregaRegistros("H2"); }
			if(s.startsWith("S2")){ carregaRegistros("S2"); }
			if(s.startsWith("S3")){ carregaRegistros("S3"); }
			
			if(s.startsWith("R01")){ carregaRegistros("R01"); }
			if(s.startsWith("R02")){ carregaRegistros("R02"); }
			if(s.startsWith("R03")){ carregaRegistros("R03"); }
			if(s.startsWith("R04")){ carregaRegistros("R04"); }
			if(s.startsWith("R05")){ carregaRegistros("R05"); }
			if(s.startsWith("R06")){ carregaRegistros("R06"); }
			if(s.startsWith("R07")){ carregaRegistros("R07"); }
			
			if(s.startsWith("J1")){ carregaRegistros("J1"); }
			if(s.startsWith("J2")){ carregaRegistros("J2"); }
			if(s.startsWith("V1")){ carregaRegistros("V1"); }
			if(s.startsWith("V2")){ carregaRegistros("V2"); }
			if(s.startsWith("V3")){ carregaRegistros("V3"); }
			if(s.startsWith("V4")){ carregaRegistros("V4"); }
			if(s.startsWith("V9")){ carregaRegistros("V9"); }
			
			if(s.startsWith("Z1")){ carregaRegistros("Z1"); }
			if(s.startsWith("Z2")){ carregaRegistros("Z2"); }
			if(s.startsWith("Z3")){ carregaRegistros("Z3"); }
			if(s.startsWith("Z4")){ carregaRegistros("Z4"); }
			if(s.startsWith("Z9")){ carregaRegistros("Z9"); }
			
			if(s.startsWith("W1")){ carregaRegistros("W1"); }
			if(s.startsWith("W2")){ carregaRegistros("W2"); }
			if(s.startsWith("W3")){ carregaRegistros("W3"); }
			if(s.startsWith("W4")){ carregaRegistros("W4"); }
			if(s.startsWith("W5")){ carregaRegistros("W5"); }
			
			if(registro.size()>0)
			{
				// the last field's end position gives the expected line length
				int tamanhoLinha = registro.get(registro.size()-1).getPosF();
				// A length mismatch produces one error for the whole line, and no field is
				// checked. For example, a last field ending at 120 and a 118-character line give
				// "Contém: 118 Deve conter: 120".
				if(s.length()==tamanhoLinha)
				{
					for(Registro r: registro)
					{
						// Positions are 1-based and inclusive, so posI 3 and posF 16 take indexes
						// 2 through 15, which is 14 characters.
						String campo = s.substring(r.getPosI()-1, r.getPosF());
	
						// An empty conteudo means the field accepts any value.
						if(!r.getConteudo().equals(""))
						{
							if(!contemConteudo(campo,r.getConteudo()))
							{
								c+= "\nLinha "+l+" "+r.getDenominacao()+": Valor inválido. Deve conter: "+r.getConteudo();
							}
						}
						
						// campo always has posF-posI+1 characters here, so this compares the
						// layout's positions with the size it declares.
						if(r.getTamanho() != campo.length())
						{
							c+= "\nLinha "+l+" "+r.getDenominacao()+": Tamanho inválido ("+campo.length()+"). Deve conter: "+r.getTamanho();
						}
						
						// Only formats N, D and H are checked by content, and any other format
						// code is accepted as is.
						if(r.getFormato().equals("N"))
						{
							if(!ValidaUtil.ehNumero(campo))
							{
								c+= "\nLinha "+l+" "+r.getDenominacao()+": Número inválido ("+campo+")";
							}
						}
						
						if(r.getFormato().equals("D"))
						{
							if(!ValidaUtil.ehData(campo))
							{
								c+= "\nLinha "+l+" "+r.getDenominacao()+": Data Inválida ("+campo+")";
							}
						}
						
						if(r.getFormato().equals("H"))
						{
							if(!ValidaUtil.ehHora(campo))
							{
								c+= "\nLinha "+l+" "+r.getDenominacao()+": Hora Inválida ("+campo+")";
							}
						}
					}
				}
				else
				{
					c+= "\nLinha "+l+" tamanho inválido. Contém: "+s.length()+" Deve conter: "+tamanhoLinha;
				}
			}
			else
			{
				c+= "\nLinha "+l+" REGISTRO NÃO IDENTIFICADO";
			}
			l++;
		}
		// c is unchanged only when no line added an error.
		if(c.equals("REGISTROS"))
		{
			c+= " OK";
		}
		areaCritica.setText(areaCritica.getText()+"\n\n"+c);
	}
	
	// accepted values are separated by '|'
	private boolean contemConteudo(String campo, String conteudo)
	{
		// The field passes if it contains any alternative as a substring. For example, "N1|N2"
		// accepts "N2", and an empty alternative accepts any field.
		String[] arrayConteudo = conteudo.split("\\|");
		for(String c: arrayConteudo)
		{
			if(campo.contains(c))
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Walks the layout entries in order with a cursor into dados. A mandatory entry that does not
	 * match is reported, but the cursor stays put, so the next entry tests the same line. A
	 * repeating entry consumes every consecutive line with its prefix. For example, N1, N2,
	 * N3(repeat), N9 against the lines N1,N2,N3,N3,N9 move the cursor 0→1→2→4→5.
	 */
	private void validaEstrutura()
	{
		String c = "ESTRUTURA";
		int indiceDados = 0;
		for(Estrutura e: estrutura)
		{
			boolean andou = false;
			boolean tem = false;
			// Once dados runs out, every remaining entry is reported as missing, whether it is
			// mandatory or not.
			if(dados.size()<=indiceDados)
			{
				c+= "\n Faltam registros na estrutura: "+e.getTipo();
				continue;
			}
			if(e.getObrigatorio().equals("S"))
			{
				if(!dados.get(indiceDados).startsWith(e.getTipo()))
				{
					c+= "\nlinha "+(indiceDados+1)+" com erro na estrutura. Esperado:"+e.getTipo()+"\n";
				}
				else
				{
					tem = true;
				}
			}
			else if(dados.get(indiceDados).startsWith(e.getTipo()))
			{
				tem = true;
			}
			if(e.getRepete().equals("S"))
			{
				// The bound check stops the cursor when the last lines all share this prefix.
				while(indiceDados<dados.size() && dados.get(indiceDados).startsWith(e.getTipo()))
				{
					indiceDados++;
					andou = true;
					tem = true;
				}
			}
			// A single match that did not repeat still consumes exactly one line.
			if(!andou && tem)
			{
				indiceDados++;
			}
		}
		if(c.equals("ESTRUTURA"))
		{
			c+= " OK\n";
		}
		// Appended so that the record report follows it in the same area.
		areaCritica.setText(areaCritica.getText()+"\n"+c);
	}
}
