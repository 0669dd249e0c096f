/*
 * Parses a line-based configuration text into ConfigTelas objects, one section per call.
 * getProximaConfiguracao reads a bracketed section header and scans forward to its cordefundo line
 * for the screen background colour. Until a [END] line, it then hands each (TextoCSI),
 * (ImagembordaCSI) or (HistoricoVendas) marker to a private reader. That reader consumes key=value
 * lines up to its own (END) line and returns a filled config object. All readers share the
 * inherited getProximaLinha cursor, so each call continues where the previous one stopped and
 * blocks are read strictly in file order.
 */
package com.fensaro.services.fileReader;

import com.fensaro.services.fileReader.configurations.ConfigBorda;
import com.fensaro.services.fileReader.configurations.ConfigBorda3D;
import com.fensaro.services.fileReader.configurations.ConfigBordaDegrade;
import com.fensaro.services.fileReader.configurations.ConfigHistoricoVendas;
import com.fensaro.services.fileReader.configurations.ConfigImagemBordaCSI;
import com.fensaro.services.fileReader.configurations.ConfigTelas;
import com.fensaro.services.fileReader.configurations.ConfigTextoCSI;

import java.awt.Color;
import java.awt.Font;
import java.awt.Rectangle;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.StringTokenizer;

/**
 * Adds no fields of its own; all reading position lives in the LeitorArquivo superclass, and every
 * method here advances it.
 */
public class LeitorArquivoINI extends LeitorArquivo {

	/**
	 * Both constructors only pass the source on, so the declared FileNotFoundException comes from
	 * the superclass constructor.
	 */
	public LeitorArquivoINI(File file) throws FileNotFoundException {
		super(file);
	}
	public LeitorArquivoINI(String name) throws FileNotFoundException {
		super(name);
	}
	
	/**
	 * Reads one (HistoricoVendas) block, called right after its marker line, and consumes lines up
	 * to and including (END). Font and area values are gathered in locals and applied once after
	 * the loop, so keys may come in any order, a repeated key keeps its last value and absent keys
	 * keep the defaults.
	 */
	private ConfigHistoricoVendas getConfigHistotricoVendas() throws LeituraINIException{
		
		ConfigHistoricoVendas conf = new ConfigHistoricoVendas();
		// Defaults when keys are absent are font family dialog, style 0 (Font.PLAIN), size 14, and
		// a zero-sized area at the origin.
		String tipoFonte = "dialog";
		int estiloFonte = 0;
		int tamanhoFonte = 14;
		int coordx = 0;
		int coordy = 0;
		int largura = 0;
		int altura = 0;
		int vermelho = 0;
		int azul = 0;
		int verde = 0;
		
		String linha = getProximaLinha();
		
		// The block has to be closed by an exact (END) line; no other line stops this loop.
		while(!linha.equals("(END)")){
			// Splitting on both '.' and '=' turns fonte.size=12 into fonte, size and 12. A line
			// with a key but no value makes the next nextToken throw NoSuchElementException, which
			// is not converted.
			StringTokenizer separador = new StringTokenizer(linha,".=");
			String parteDaString  = separador.nextToken();
		
			
			if(parteDaString.trim().equals("fonte")){
				parteDaString  = separador.nextToken();
				if(parteDaString.trim().equals("style")){
					try{
						// new Integer throws NumberFormatException for non-numeric text, and each
						// such case is rethrown as LeituraINIException naming the key.
						estiloFonte = (new Integer(separador.nextToken().trim())).intValue();			
					}catch(NumberFormatException e){
						throw new LeituraINIException("linha fonte.style incorreta no arquivo. Valor não é um inteiro");	
					}
				}
				if(parteDaString.trim().equals("type")){
					// Any family name is accepted here; java.awt.Font substitutes its default
					// family when the name is unknown.
					tipoFonte = separador.nextToken().trim();					
				}
				if(parteDaString.trim().equals("size")){
					try{
						tamanhoFonte = ((new Integer(separador.nextToken().trim())).intValue());
					}catch(NumberFormatException e){
						throw new LeituraINIException("linha fonte.size incorreta no arquivo. Valor não é um inteiro");	
					}
				}
			}
			if(parteDaString.trim().equals("area")){
				parteDaString  = separador.nextToken();
				if(parteDaString.trim().equals("coordx")){
					try{
						coordx = (new Integer(separador.nextToken().trim())).intValue();
					}catch(NumberFormatException e){
						throw new LeituraINIException("linha area.coordx incorreta no arquivo. Valor não é um inteiro");	
					}
				}
				if(parteDaString.trim().equals("coordy")){
					try{
						coordy =(new Integer(separador.nextToken().trim())).intValue();						
					}catch(NumberFormatException e){
						throw new LeituraINIException("linha area.coordy incorreta no arquivo. Valor não é um inteiro");	
					}
				}
				if(parteDaString.trim().equals("height")){
					try{
						altura =(new Integer(separador.nextToken().trim())).intValue();
					}catch(NumberFormatException e){
						throw new LeituraINIException("linha area.height incorreta no arquivo. Valor não é um inteiro");	
					}					
				}
				if(parteDaString.trim().equals("width")){
					try{
						largura =(new Integer(separador.nextToken().trim())).intValue();
					}catch(NumberFormatException e){
						throw new LeituraINIException("linha area.width incorreta no arquivo. Valor não é um inteiro");	
					}					
				}
			}
			
			if(parteDaString.trim().equals("cordefundo"))
				try{
					parteDaString = separador.nextToken();		
					parteDaString.trim();
					// Padding with ,0,0 lets short values work: 200 becomes 200,0,0 and gives red
					// 200, green 0, blue 0, while a full 10,20,30 leaves the padding unread.
					// Components outside 0..255 make Color throw IllegalArgumentException, which
					// this catch does not handle.
					separador = new StringTokenizer(parteDaString+",0,0", ",");
					vermelho = (new Integer(separador.nextToken().trim())).intValue();
					verde = (new Integer(separador.nextToken().trim())).intValue();
					azul = (new Integer(separador.nextToken().trim())).intValue();		  				
					conf.setCorDeFundo(new Color(vermelho,verde,azul));
				}catch(NumberFormatException e){
					throw new LeituraINIException("linha cordefundo incorreta no arquivo");	
				}
				
			// Because dots split the line, nome=a.b stores only a.
			if(parteDaString.trim().equals("nome")){
				conf.setNome(separador.nextToken().trim());
			}							
			linha = getProximaLinha();
		}
		// Built after the loop so the last fonte.* values win whatever their order.
		Font fonte = new Font(tipoFonte,estiloFonte,tamanhoFonte);
		conf.setFonte(fonte);
		Rectangle ret = new Rectangle(coordx, coordy, largura, altura);
		conf.setArea(ret);
		
		return conf;		
	}
	
	/**
	 * Reads one (ImagembordaCSI) block up to its (END) line: area, image path, background colour,
	 * layout flags and an optional border. The concrete border type is chosen by the first border
	 * key seen.
	 */
	private ConfigImagemBordaCSI getConfigImagemBordaCSI() throws LeituraINIException{
		int coordx = 0;
		int coordy = 0;
		int largura = 0;
		int altura = 0;
		int vermelho = 0;
		int azul = 0;
		int verde = 0;
		ConfigImagemBordaCSI conf = new ConfigImagemBordaCSI();
		// Stays null when the block has no border keys, and that null is what setConfigBorda
		// receives at the end.
		ConfigBorda confBorda=null;
		
		String linha = getProximaLinha();
		
		while(!linha.equals("(END)")){
			StringTokenizer separador = new StringTokenizer(linha,".=");
			String parteDaString  = separador.nextToken();
			
			if(parteDaString.trim().equals("area")){
				parteDaString  = separador.nextToken();
				if(parteDaString.trim().equals("coordx")){
					try{
						coordx = (new Integer(separador.nextToken().trim())).intValue();
					}catch(NumberFormatException e){
						throw new LeituraINIException("linha area.coordx incorreta no arquivo. Valor não é um inteiro");	
					}
				}
				if(parteDaString.trim().equals("coordy")){
					try{
						coordy =(new Integer(separador.nextToken().trim())).intValue();						
					}catch(NumberFormatException e){
						throw new LeituraINIException("linha area.coordy incorreta no arquivo. Valor não é um inteiro");	
					}
				}
				if(parteDaString.trim().equals("height")){
					try{
						altura =(new Integer(separador.nextToken().trim())).intValue();
					}catch(NumberFormatException e){
						throw new LeituraINIException("linha area.height incorreta no arquivo. Valor não é um inteiro");	
					}					
				}
				if(parteDaString.trim().equals("width")){
					try{
						largura =(new Integer(separador.nextToken().trim())).intValue();
					}catch(NumberFormatException e){
						throw new LeituraINIException("linha area.width incorreta no arquivo. Valor não é um inteiro");	
					}					
				}
			}	
			
			// Because '.' is a delimiter, imagem=foto.png arrives as foto and png and is rejoined
			// here. Only two pieces are kept, so a.b.c yields a.b, and a value with no dot makes
			// the second nextToken throw. A blank first piece sets an empty path.
			if(parteDaString.trim().equals("imagem")){
				parteDaString = separador.nextToken();
				parteDaString = parteDaString.trim();
				if(! parteDaString.equals(""))
					conf.setImagem(parteDaString+"."+separador.nextToken().trim());
				else conf.setImagem("");
			}
			
			if(parteDaString.trim().equals("cordefundo"))
				try{
					parteDaString = separador.nextToken();		
					parteDaString.trim();
					// Here the padding is ,16,23, so a lone value 10 gives the colour (10, 16,
					// 23).
					separador = new StringTokenizer(parteDaString+",16,23", ",");
					vermelho = (new Integer(separador.nextToken().trim())).intValue();
					verde = (new Integer(separador.nextToken().trim())).intValue();
					azul = (new Integer(separador.nextToken().trim())).intValue();		  				
					conf.setCorDeFundo(new Color(vermelho,verde,azul));
				}catch(NumberFormatException e){
					throw new LeituraINIException("linha cordefundo incorreta no arquivo");	
				}
			// Only the exact text true sets a flag; any other value, including TRUE, sets it
			// false.
			if(parteDaString.trim().equals("mantemaspecto")){
				if(separador.nextToken().trim().equals("true"))
								conf.setMantemAspecto(true);
				else conf.setMantemAspecto(false);
			}
			if(parteDaString.trim().equals("centralizah")){
				if(separador.nextToken().trim().equals("true"))
								conf.setCentralizaH(true);
				else conf.setCentralizaH(false);
			}
			if(parteDaString.trim().equals("centralizav")){
				if(separador.nextToken().trim().equals("true"))
								conf.setCentralizaV(true);
				else conf.setCentralizaV(false);
			}
			if(parteDaString.trim().equals("azulejo")){
				if(separador.nextToken().trim().equals("true"))
								conf.setAzulejo(true);
				else conf.setAzulejo(false);
			}
			if(parteDaString.trim().equals("nome")){
				conf.setNome(separador.nextToken().trim());
			}	
			// The first border key creates the border object, so a block uses one border kind
			// only. Once a ConfigBorda3D exists, bordadegrade keys reuse it and their
			// ConfigBordaDegrade casts throw ClassCastException, and the reverse holds too.
			if(parteDaString.trim().equals("bordarelevo3d")){
				if(confBorda == null){
					confBorda = new ConfigBorda3D();
				}
				// The sub-key after the prefix picks the 3D border property the value sets;
				// unknown sub-keys match nothing and the line is ignored.
				parteDaString  = separador.nextToken().trim();
				if(parteDaString.equals("cornormal")){
					try{
						parteDaString = separador.nextToken();		
						parteDaString.trim();
						separador = new StringTokenizer(parteDaString+",16,23", ",");
						vermelho = (new Integer(separador.nextToken().trim())).intValue();
						verde = (new Integer(separador.nextToken().trim())).intValue();
						azul = (new Integer(separador.nextToken().trim())).intValue();		  				
						((ConfigBorda3D)confBorda).setCorNormal(new Color(vermelho,verde,azul));
					}catch(NumberFormatException e){
						throw new LeituraINIException("linha cor normal incorreta no arquivo");	
					}
				}
				if(parteDaString.equals("corclara")){				
					try{
						parteDaString = separador.nextToken();		
						parteDaString.trim();
						separador = new StringTokenizer(parteDaString+",16,23", ",");
						vermelho = (new Integer(separador.nextToken().trim())).intValue();
						verde = (new Integer(separador.nextToken().trim())).intValue();
						azul = (new Integer(separador.nextToken().trim())).intValue();	  				
						((ConfigBorda3D)confBorda).setCorClara(new Color(vermelho,verde,azul));
					}catch(NumberFormatException e){
						throw new LeituraINIException("linha corclara incorreta no arquivo");	
					}
				}
				if(parteDaString.equals("corescura")){	
					try{
						parteDaString = separador.nextToken();		
						parteDaString.trim();
						separador = new StringTokenizer(parteDaString+",16,23", ",");
						vermelho = (new Integer(separador.nextToken().trim())).intValue();
						verde = (new Integer(separador.nextToken().trim())).intValue();
						azul = (new Integer(separador.nextToken().trim())).intValue();
						((ConfigBorda3D)confBorda).setCorEscura(new Color(vermelho,verde,azul));
					}catch(NumberFormatException e){
						throw new LeituraINIException("linha escura incorreta no arquivo");	
					}
				}
				if(parteDaString.equals("espessuradeclive")){
					try{
						((ConfigBorda3D)confBorda).setEspessuraDeclive((new Integer(separador.nextToken().trim())).intValue());						
					}catch(NumberFormatException e){
						throw new LeituraINIException("linha espessuradeclive incorreta no arquivo. Valor não é um inteiro");	
					}				
				}
				if(parteDaString.equals("espessuraplano")){					
					try{
						((ConfigBorda3D)confBorda).setEspessuraPlano((new Integer(separador.nextToken().trim())).intValue());						
					}catch(NumberFormatException e){
						throw new LeituraINIException("linha espessuraplano incorreta no arquivo. Valor não é um inteiro");	
					}
				}
			}	
			if(parteDaString.trim().equals("bordadegrade")){
				if(confBorda == null){
					confBorda = new ConfigBordaDegrade();
				}
				parteDaString  = separador.nextToken().trim();
				if(parteDaString.equals("corinicial")){
					try{
						parteDaString = separador.nextToken();		
						parteDaString.trim();
						separador = new StringTokenizer(parteDaString+",16,23", ",");
						vermelho = (new Integer(separador.nextToken().trim())).intValue();
						verde = (new Integer(separador.nextToken().trim())).intValue();
						azul = (new Integer(separador.nextToken().trim())).intValue();		  				
						((ConfigBordaDegrade)confBorda).setCorInicial(new Color(vermelho,verde,azul));
					}catch(NumberFormatException e){
						throw new LeituraINIException("linha corinicial incorreta no arquivo");	
					}
				}
				if(parteDaString.equals("corfinal")){				
					try{
						parteDaString = separador.nextToken();		
						parteDaString.trim();
						separador = new StringTokenizer(parteDaString+",16,23", ",");
						vermelho = (new Integer(separador.nextToken().trim())).intValue();
						verde = (new Integer(separador.nextToken().trim())).intValue();
						azul = (new Integer(separador.nextToken().trim())).intValue();	  				
						((ConfigBordaDegrade)confBorda).setCorFinal(new Color(vermelho,verde,azul));
					}catch(NumberFormatException e){
						throw new LeituraINIException("linha corfinal incorreta no arquivo");	
					}
				}
				if(parteDaString.equals("espessura")){	
					try{
						((ConfigBordaDegrade)confBorda).setEspessura((new Integer(separador.nextToken().trim())).intValue());						
					}catch(NumberFormatException e){
						throw new LeituraINIException("linha espessura incorreta no arquivo. Valor não é um inteiro");	
					}					
				}		
			}	
							
			linha = getProximaLinha();
		}
	
		// The area is assembled only now, from whichever coordx, coordy, width and height lines
		// appeared.
		Rectangle ret = new Rectangle(coordx, coordy, largura, altura);
		conf.setArea(ret);
		conf.setConfigBorda(confBorda);	
		return conf;
	}
		
	/**
	 * Reads one (TextoCSI) block up to (END). Unlike the other readers, it keeps '.' inside
	 * values, so texts and masks such as 1.50 survive intact.
	 */
	private ConfigTextoCSI getConfigTextoCSI() throws LeituraINIException{
		ConfigTextoCSI conf = new ConfigTextoCSI();
		String tipoFonte = "dialog";
		int estiloFonte = 0;
		int tamanhoFonte = 14;
		int coordx = 0;
		int coordy = 0;
		int largura = 0;
		int altura = 0;
		int vermelho = 0;
		int azul = 0;
		int verde = 0;
		
		String linha = getProximaLinha();
		
		while(!linha.equals("(END)")){
			// With delimiters returned as tokens, the first token is the key and the rest of the
			// line, delimiters included, is rebuilt. fonte.size=12 gives fonte and .size=12;
			// texto=R$ 1.50 gives texto and =R$ 1.50.
			StringTokenizer separador = new StringTokenizer(linha,".=",true);
			String parteDaString  = separador.nextToken();
			String acumulador="";
			while(separador.hasMoreTokens())
				acumulador +=separador.nextToken();
			
			// Dropping the leading dot turns .size=12 into size=12, so splitting on '=' yields
			// size, then 12. A line with nothing after its key leaves this empty, and charAt
			// throws StringIndexOutOfBoundsException.
			if(acumulador.charAt(0)=='.') acumulador = acumulador.substring(1);
			// Only '=' separates from here on, so =R$ 1.50 yields the single value R$ 1.50. Text
			// after a second '=' is never read: texto=a=b stores a.
			separador = new StringTokenizer(acumulador, "=");
			
			if(parteDaString.trim().equals("fonte")){
				parteDaString  = separador.nextToken();
				if(parteDaString.trim().equals("style")){
					try{
						estiloFonte = (new Integer(separador.nextToken().trim())).intValue();			
					}catch(NumberFormatException e){
						throw new LeituraINIException("linha fonte.style incorreta no arquivo. Valor não é um inteiro");	
					}
				}
				if(parteDaString.trim().equals("type")){
					tipoFonte = separador.nextToken().trim();					
				}
				if(parteDaString.trim().equals("size")){
					try{
						tamanhoFonte = ((new Integer(separador.nextToken().trim())).intValue());
					}catch(NumberFormatException e){
						throw new LeituraINIException("linha fonte.size incorreta no arquivo. Valor não é um inteiro");	
					}
				}
			}
			
			if(parteDaString.trim().equals("cordefrente"))
				try{
					parteDaString = separador.nextToken();		
					parteDaString.trim();		
					// Same ,0,0 padding as the background, so a lone 255 gives pure red.
					separador = new StringTokenizer(parteDaString+",0,0", ",");
					vermelho = (new Integer(separador.nextToken().trim())).intValue();
					verde = (new Integer(separador.nextToken().trim())).intValue();
					azul = (new Integer(separador.nextToken().trim())).intValue();		  				
					conf.setCorDeFrente(new Color(vermelho,verde,azul));
				}catch(NumberFormatException e){
					throw new LeituraINIException("linha cordefrente incorreta no arquivo");	
				}
						
			if(parteDaString.trim().equals("area")){
				parteDaString  = separador.nextToken();
				if(parteDaString.trim().equals("coordx")){
					try{
						coordx = (new Integer(separador.nextToken().trim())).intValue();
					}catch(NumberFormatException e){
						throw new LeituraINIException("linha area.coordx incorreta no arquivo. Valor não é um inteiro");	
					}
				}
				if(parteDaString.trim().equals("coordy")){
					try{
						coordy =(new Integer(separador.nextToken().trim())).intValue();						
					}catch(NumberFormatException e){
						throw new LeituraINIException("linha area.coordy incorreta no arquivo. Valor não é um inteiro");	
					}
				}
				if(parteDaString.trim().equals("height")){
					try{
						altura =(new Integer(separador.nextToken().trim())).intValue();
					}catch(NumberFormatException e){
						throw new LeituraINIException("linha area.height incorreta no arquivo. Valor não é um inteiro");	
					}					
				}
				if(parteDaString.trim().equals("width")){
					try{
						largura =(new Integer(separador.nextToken().trim())).intValue();
					}catch(NumberFormatException e){
						throw new LeituraINIException("linha area.width incorreta no arquivo. Valor não é um inteiro");	
					}					
				}
			}
			
			if(parteDaString.trim().equals("cordefundo"))
				try{
					parteDaString = separador.nextToken();		
					parteDaString.trim();
					separador = new StringTokenizer(parteDaString+",0,0", ",");
					vermelho = (new Integer(separador.nextToken().trim())).intValue();
					verde = (new Integer(separador.nextToken().trim())).intValue();
					azul = (new Integer(separador.nextToken().trim())).intValue();		  				
					conf.setCorDeFundo(new Color(vermelho,verde,azul));
				}catch(NumberFormatException e){
					throw new LeituraINIException("linha cordefundo incorreta no arquivo");	
				}
				
			if(parteDaString.trim().equals("texto")){
				conf.setTexto(separador.nextToken().trim());
			}	
			if(parteDaString.trim().equals("mascara")){
				conf.setMascara(separador.nextToken().trim());
			}	
			if(parteDaString.trim().equals("nomecampo")){
				conf.setNomeCampo(separador.nextToken().trim());
			}	
			if(parteDaString.trim().equals("quebralinha")){
				if(separador.nextToken().trim().equals("true"))
								conf.setQuebraLinha(true);
				else conf.setQuebraLinha(false);
			}
			if(parteDaString.trim().equals("centralizah")){
				if(separador.nextToken().trim().equals("true"))
								conf.setCentralizaH(true);
				else conf.setCentralizaH(false);
			}
			if(parteDaString.trim().equals("centralizav")){
				if(separador.nextToken().trim().equals("true"))
								conf.setCentralizaV(true);
				else conf.setCentralizaV(false);
			}
			if(parteDaString.trim().equals("editavel")){
				if(separador.nextToken().trim().equals("true"))
								conf.setEditavel(true);
				else conf.setEditavel(false);
			}
			if(parteDaString.trim().equals("transparente")){
				if(separador.nextToken().trim().equals("true"))
								conf.setTransparente(true);
				else conf.setTransparente(false);
			}
			if(parteDaString.trim().equals("nome")){
				conf.setNome(separador.nextToken().trim());
			}			
			linha = getProximaLinha();
		}
		// The same defaults as in the sales history reader apply when font or area keys are
		// missing.
		Font fonte = new Font(tipoFonte,estiloFonte,tamanhoFonte);
		conf.setFonte(fonte);
		Rectangle ret = new Rectangle(coordx, coordy, largura, altura);
		conf.setArea(ret);
		
		return conf;		
	}
	
	/**
	 * Returns the next section as a ConfigTelas, or null when the line read is EOF or does not
	 * start with '['. Blank lines before the header are skipped by recursion, one stack frame per
	 * blank line.
	 */
	public ConfigTelas getProximaConfiguracao() throws LeituraINIException{
		ConfigTelas configResultado;
		String linha = getProximaLinha();
		if(linha.equals("")){
			return getProximaConfiguracao();
		}else if(linha.equals("EOF")){
			return null;
		}else if(linha.charAt(0)=='['){
			// [Principal] yields the name Principal; any text after ']' becomes a second token and
			// is ignored.
			StringTokenizer separador = new StringTokenizer(linha,"[]");
			String nomeConfig = separador.nextToken();
			configResultado = new ConfigTelas(nomeConfig);
			linha = getProximaLinha();
			while(linha.equals("")){
				linha = getProximaLinha();
			}
			// Every line between the header and the first cordefundo key is read and discarded, so
			// a section needs that key before its blocks. A blank line met in this scan makes
			// nextToken throw NoSuchElementException.
			separador = new StringTokenizer(linha,"=.");
			while(!separador.nextToken().trim().equals("cordefundo")){
				linha = getProximaLinha();
				separador = new StringTokenizer(linha,"=.");
			}
			try{
				String parteDaString = separador.nextToken();		
				parteDaString.trim();		
				// Same ,0,0 padding: cordefundo=0,128 gives (0, 128, 0).
				separador = new StringTokenizer(parteDaString+",0,0", ",");
				int vermelho = (new Integer(separador.nextToken().trim())).intValue();
				int verde = (new Integer(separador.nextToken().trim())).intValue();
				int azul = (new Integer(separador.nextToken().trim())).intValue();	  				
				configResultado.setCorDeFundo(new Color(vermelho,verde,azul));
			}catch(NumberFormatException e){
				throw new LeituraINIException("linha cordefrente incorreta no arquivo");	
			}			
			
			while(linha.equals("")){
				linha = getProximaLinha();
			}
			
			// Block markers must match exactly, case included, and any other line is skipped,
			// starting with the cordefundo line itself. Each sub-reader stops after its (END)
			// line, so the next line read here is the one following that block.
			while(!linha.equals("[END]")){
				if(linha.equals("(TextoCSI)")){
					configResultado.addConfigTextoCSI(getConfigTextoCSI());
				}
				if(linha.equals("(ImagembordaCSI)")){
					configResultado.addConfigImagemBordaCSI(getConfigImagemBordaCSI());
				}
				if(linha.equals("(HistoricoVendas)")){
					// HistoricoVendas configs go through the generic addConfigComponenteCSI rather
					// than a dedicated adder.
					configResultado.addConfigComponenteCSI(getConfigHistotricoVendas());
				}
				
					
				linha =getProximaLinha();				
			}
		}else{
			// A non-blank line that is neither EOF nor a header also yields null, the same result
			// as end of input.
			return null;
		}		
		return configResultado;	
	}
	
	

}
