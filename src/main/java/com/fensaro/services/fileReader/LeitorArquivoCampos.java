/*
 * Parses a text field dictionary into a Dicionario, on top of the inherited getProximaLinha, which
 * gives the text "EOF" instead of null once the file ends. getDicionario skips lines up to the
 * [dicionario] header, reads three key=value lines, then pulls fields through getProximoCampo
 * until it returns null. getProximoCampo picks a parser from the first comma-separated token:
 * pegaCampo for single-line fields, or pegaCampoComposto and pegaCampoArray for bracketed blocks,
 * which read their own header and member lines up to a closing marker. All methods consume lines
 * from the same reader, so each block's lines must appear in the order these methods read them.
 */
package com.fensaro.services.fileReader;

import com.fensaro.info.datas.Data;
import com.fensaro.services.dictionaries.Campo;
import com.fensaro.services.dictionaries.CampoArray;
import com.fensaro.services.dictionaries.CampoCadastro;
import com.fensaro.services.dictionaries.CampoCadastroBoolean;
import com.fensaro.services.dictionaries.CampoCadastroCSIBigDecimal;
import com.fensaro.services.dictionaries.CampoCadastroData;
import com.fensaro.services.dictionaries.CampoCadastroInt;
import com.fensaro.services.dictionaries.CampoCadastroString;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.CampoComposto;
import com.fensaro.services.dictionaries.CampoDisplay;
import com.fensaro.services.dictionaries.CampoImagem;
import com.fensaro.services.dictionaries.CampoImagemCompleto;
import com.fensaro.services.dictionaries.CampoUnitario;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

/**
 * Esta classe responsavel por ler o arquivo de campos.. herda a classe
 * responsavel por fazer a leitura do arquivo linha sem interpretar 
 * o seu contudo e mais alguns metodos para fazer a interpretação das linhas
 * lidas passando-as para a estrutura de Dicionario
 */
public class LeitorArquivoCampos extends LeitorArquivo{		

	private boolean fimCampos = false;	
	private boolean jaPegouAlgumCampo = false;
	private boolean jaPegouAlgumCampoImagem = false;	

    /**
     * The superclass opens the file right away, so a missing file surfaces as
     * FileNotFoundException from this constructor.
     */
    public LeitorArquivoCampos(File file) throws FileNotFoundException
    {
    	super(file);    	 
    }
    
    public LeitorArquivoCampos(String nome) throws FileNotFoundException
    {
    	super(nome);    		
    }


    /**
     * Metodo que executa as funcoes de Ler um dicionario de dados 
     * no formato txt - Retorna um Objeto Dicionario Preenchido
     * @throws LeituraINIException
     * @return objeto Dicionario Aplicacao
     */
    public Dicionario getDicionario() throws LeituraINIException{
    
    	Dicionario dic = new Dicionario();                        
        
        // getProximaLinha never returns null here; end of file arrives as the text "EOF", which
        // the branch below detects.
        String linha = getProximaLinha();        
        do{ 
            // The header match ignores case and surrounding spaces, so "  [Dicionario] " also
            // starts parsing; every line before it is skipped.
            if(linha.trim().toLowerCase().equals("[dicionario]")){
                try{
                    // The three lines after the header are read by position as nome, descricao and
                    // codigo; each is split on "=" and its second token trimmed, so "nome =
                    // Vendas" sets "Vendas". A malformed line is still consumed and only leaves
                    // that property unset.
                    linha = getProximaLinha();
	                StringTokenizer separador = new StringTokenizer(linha,"=");
	                separador.nextToken();
	                dic.setNome(separador.nextToken().trim());
				}catch(Exception e){}

                linha = getProximaLinha();
                try{
	                StringTokenizer separador = new StringTokenizer(linha,"=");
	                separador.nextToken();
	                dic.setDescricao(separador.nextToken().trim());
				}catch(Exception e){}

	            linha = getProximaLinha();	
                try{
	                StringTokenizer separador = new StringTokenizer(linha,"=");
	                separador.nextToken();
	                // A non-numeric codigo throws inside the try and leaves the code unset instead
	                // of failing the whole read.
	                dic.setCodigo(new Integer(separador.nextToken().trim()));
				}catch(Exception e){}
                // Fields are collected until getProximoCampo returns null, which happens at end of
                // file, for an unrecognized first token, or when pegaCampo cannot parse the line.
                Campo c = getProximoCampo();
                while(c!=null){	                    
                    dic.getConjuntoCampos().inclui(c);
                    c = getProximoCampo();
                }

                return dic;                
            }else if(linha.trim().equals("EOF")){
                // Reaching end of file before any header gives null rather than an empty
                // dictionary.
                return null;
            }else{
                linha = getProximaLinha();
            }
            	
        }while(linha != null);        
        return null;
    }
    
    /**
     * Metodo que faz a interpretacao dos Campos e retorna um objeto do tipo
     * campo fazendo a separacao dos componentes no caso de CampoComposto e
     * Campo Array. Obs: o CampoCompleto eh um CampoDisplay
     * @throws LeituraINIException
     * @return objeto Campo
     */
    private Campo getProximoCampo() throws LeituraINIException{
        Campo campo = null;                

        String linha = getProximaLinha();    
        do{
            // Blank or whitespace-only lines between fields are skipped.
            if(! linha.trim().equals("")){
                if(linha.trim().equals("EOF")) return null;
                StringTokenizer separador = new StringTokenizer(linha,",");
                
                // The type token is the text up to the first comma and is not trimmed, so leading
                // spaces make it unrecognized; single-line names match case-sensitively, while
                // block markers are compared in upper case.
                String tipoCampo = separador.nextToken();                
                if(tipoCampo.equals("CampoCompleto") || tipoCampo.equals("CampoImagemCompleto")){
                    campo = pegaCampo(linha);
                }else if(tipoCampo.toUpperCase().equals("[CAMPOCOMPOSTO]")){
                	campo = pegaCampoComposto();
                }else if(tipoCampo.toUpperCase().equals("[CAMPOARRAY]")){
                	campo = pegaCampoArray();
                }else if(tipoCampo.equals("CampoCadastro")){
                	campo = pegaCampo(linha);
                }
                return campo;
                
            }
            linha = getProximaLinha();
            
        }while(linha != null);                   
        throw new LeituraINIException();
    }
    
    /**
     * Metodo que interpreta uma linha de campo unitario; usado pelo
     * getProximoCampo, pegaCampoComposto e pegaCampoArray.
     * Retorna um Objeto que eh subclasse do Unitario
     * @param linha
     * @throws LeituraINIException
     * @return objeto CampoUnitario
     */
    private CampoUnitario pegaCampo(String linha) throws LeituraINIException{
        // Every failure inside, including the LeituraINIException thrown below, is caught by the
        // outer handler, so bad input makes this method return null rather than throw.
        try{
	        StringTokenizer separador = new StringTokenizer(linha,",");
	        String tipoCampo = separador.nextToken(); 
	        
	        // Layout:
	        // CampoCompleto,nome,descricao,visivel,tipo,valorDefault,valorAtual[,categoria];
	        // visivel is true only for the exact text "true".
	        if(tipoCampo.equals("CampoCompleto")){	                    
	            CampoCompleto cmp = new CampoCompleto();
	            cmp.setNome(separador.nextToken());
	            cmp.setDescricao(separador.nextToken());
	            if((separador.nextToken()).equals("true"))
                    cmp.setVisivel(true);
                else
                    cmp.setVisivel(false);
            
	            cmp.setTipo(separador.nextToken());
	            cmp.setValorDefault(separador.nextToken());
	            cmp.setValorAtual(separador.nextToken());
	
	            // The eighth token is optional: "CampoCompleto,cor,Cor,true,String,azul,azul" has
	            // none, so categoria becomes "0".
	            try{
	            	cmp.setCategoria(separador.nextToken());	
	            }catch(NoSuchElementException e){
	            	cmp.setCategoria("0");	
	            }
	
	            return cmp;
	        }else if(tipoCampo.equals("CampoImagemCompleto")){
	            // Layout: CampoImagemCompleto,nome,descricao,visivel,imagemDefault,imagemAtual,
	            // with no optional trailing token.
	            CampoImagemCompleto cmp = new CampoImagemCompleto();
	            cmp.setNome(separador.nextToken());
	            cmp.setDescricao(separador.nextToken());
                
                if((separador.nextToken()).equals("true"))
                    cmp.setVisivel(true);
                else
                    cmp.setVisivel(false);

	            cmp.setImagemDefault(separador.nextToken());
	            cmp.setImagemAtual(separador.nextToken());                    
	            return cmp;
            }else if(tipoCampo.equals("CampoCadastro")){

                // Layout:
                // CampoCadastro,tipoCadastro,valor,nome,descricao,categoria,codigoCadastro,visivel;
                // the type precedes the value so the subclass is chosen before parsing it. For
                // example "CampoCadastro,int,42,idade,Idade,1,7,true" gives a CampoCadastroInt
                // holding 42, codigoCadastro 7, visible.
                CampoCadastro cc=null;
                String tipoCadastro = separador.nextToken();
                try{
		            if(tipoCadastro.equals("String")){
		            	cc = new CampoCadastroString();
		                ((CampoCadastroString)cc).setValor(separador.nextToken());
		            }else if (tipoCadastro.equals("int")){
		            	cc = new CampoCadastroInt();
		                int valor = Integer.parseInt(separador.nextToken());
		                ((CampoCadastroInt)cc).setValor(valor);
		            }else if (tipoCadastro.equals("Double")){
		            	// The "Double" type is stored as a CSIBigDecimal built from the token
		            	// text.
		            	cc = new CampoCadastroCSIBigDecimal();
		                CSIBigDecimal valor = new CSIBigDecimal(separador.nextToken());
		                ((CampoCadastroCSIBigDecimal)cc).setValor(valor);
		            }else if (tipoCadastro.equals("boolean")){
		            	cc = new CampoCadastroBoolean();
		                // Boolean.valueOf accepts "true" in any case, unlike the visivel token
		                // further on, which needs exact lower case.
		                boolean valor = (Boolean.valueOf(separador.nextToken())).booleanValue();
		                ((CampoCadastroBoolean)cc).setValor(valor);                        
		            }else if(tipoCadastro.equals("Data")){
		            	cc = new CampoCadastroData();
		                String dt = separador.nextToken();                    
		                // StringTokenizer drops empty tokens, so ",," yields no token here; only a
		                // whitespace-only value such as ", ," reaches this branch and stores a
		                // null date.
		                if((dt == null) || (dt.trim().equals(""))){ 
		                    ((CampoCadastroData)cc).setData(null);
		                }else{
			                // Date text is split on "/" into day, month and year, in that order.
			                StringTokenizer data = new StringTokenizer(dt,"/");
			                int dia = Integer.parseInt(data.nextToken());
			                int mes = Integer.parseInt(data.nextToken());
			                int ano = (Integer.parseInt(data.nextToken()));
			                Data valor = new Data(dia,mes,ano);
			                ((CampoCadastroData)cc).setData(valor);
		                }
		            }
                }catch(Exception e){
                    CSIDebug.println(e);
                    throw new LeituraINIException();
                }
	            // Any tipoCadastro other than the five above leaves cc null, so this call throws
	            // and the outer handler returns null.
	            cc.setNome(separador.nextToken());
	            cc.setDescricao(separador.nextToken());
	            cc.setCategoria(separador.nextToken());
	            cc.setCodigoCadastro(Integer.parseInt(separador.nextToken()));
                
                if((separador.nextToken()).equals("true"))
                    cc.setVisivel(true);
                else
                    cc.setVisivel(false);
                return cc;
            }
    
        }catch(Exception e){
        	
        }
        return null;
    }	    

    /**
     * Metodo que é usado para pegar dos campos unitarios que vem dentro do
     * ArrayCampo. Retorna um objeto CampoArray
     * @throws LeituraINIException
     * @return objeto CampoArray pegado
     */
    private CampoArray pegaCampoArray() throws LeituraINIException{
    	CampoArray c = new CampoArray();

        // As with the dictionary header, the three lines after the block marker are nome,
        // descricao and visivel as key=value lines; a bad line is consumed and leaves its property
        // unset.
        String linha = getProximaLinha();
        try{
            StringTokenizer separador = new StringTokenizer(linha,"=");
            separador.nextToken();                    
            c.setNome(separador.nextToken().trim());
		}catch(Exception e){}

        linha = getProximaLinha();
        try{
            StringTokenizer separador = new StringTokenizer(linha,"=");
            separador.nextToken();
            c.setDescricao(separador.nextToken().trim());
		}catch(Exception e){}

        linha = getProximaLinha();	
        try{
            StringTokenizer separador = new StringTokenizer(linha,"=");
            separador.nextToken();
            // Visible only when the trimmed value is exactly "true".
            if((separador.nextToken().trim()).equals("true"))
                c.setVisivel(true);
            else
                c.setVisivel(false);
		}catch(Exception e){}

        linha = getProximaLinha();
        // Member lines are read until [FIM_ARRAY], compared in upper case but untrimmed.
        while( ! (linha.toUpperCase()).equals("[FIM_ARRAY]")){
            
            StringTokenizer separador = new StringTokenizer(linha,",");
            String tipoCampo = separador.nextToken();
            // Only CampoCompleto and CampoImagemCompleto lines and nested composite blocks reach
            // setEstrutura; CampoCadastro and any other lines are read and skipped.
            if(tipoCampo.equals("CampoCompleto") || tipoCampo.equals("CampoImagemCompleto")){
            	Campo ce = pegaCampo(linha);
                c.setEstrutura(ce);
            }

            if(tipoCampo.toUpperCase().equals("[CAMPOCOMPOSTO]")){ 
            	Campo ce = pegaCampoComposto();
            	c.setEstrutura(ce);                
            }
            linha = getProximaLinha();                
        }
    
        return c; 
    }
    
    /**
     * Metodo que faz a leitura para fazer a separacao dos campos que estao dentro do
     * Campo Composto.
     * @throws LeituraINIException
     * @return objeto CampoComposto pegado
     */
    private CampoComposto pegaCampoComposto() throws LeituraINIException{
        CampoComposto c = new CampoComposto();
        
        // Reads the same three-line nome, descricao and visivel header as pegaCampoArray.
        String linha = getProximaLinha();
        try{
            StringTokenizer separador = new StringTokenizer(linha,"=");
            separador.nextToken();
            c.setNome(separador.nextToken().trim());
        }catch(Exception e){
        }            

        linha = getProximaLinha();
        try{
            StringTokenizer separador = new StringTokenizer(linha,"=");
            separador.nextToken();
            c.setDescricao(separador.nextToken().trim());
        }catch(Exception e){
        }
        
        linha = getProximaLinha();
        try{
            StringTokenizer separador = new StringTokenizer(linha,"=");
            separador.nextToken();
            if((separador.nextToken().trim()).equals("true"))
                c.setVisivel(true);
            else
                c.setVisivel(false);
        }catch(Exception e){
            }
        
        linha = getProximaLinha();
        
        // The end marker is compared in upper case but untrimmed, so trailing spaces after
        // [FIM_COMPOSTO] keep it from being recognized.
        while(! (linha.toUpperCase()).equals("[FIM_COMPOSTO]")){            
            // Member lines go straight to pegaCampo, so only CampoCompleto, CampoImagemCompleto or
            // CampoCadastro lines yield fields; for any other line, block markers included,
            // pegaCampo returns null and that result is added as is.
            c.getConjuntoCamposUnitarios().inclui(pegaCampo(linha));            
            linha = getProximaLinha();
        }
        return c;       
       
    }  
}
