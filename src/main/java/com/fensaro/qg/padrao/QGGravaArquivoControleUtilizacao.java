/*
 * Reads identifying counters from a fiscal printer and stores them, encrypted by
 * ValidacaoImpressoraFiscal.criptografaParametros, in controleUtilizacao.properties in the working
 * directory. main enables a virtual CMOS, then takes the printer class and its string arguments
 * from the command line or from IMPRESSORA_PRINCIPAL in the peripherals properties file, and
 * builds the printer reflectively with the CMOS as its first constructor argument. The values read
 * from the printer go into a fresh instance through its setters, and
 * gravaArquivoControleUtilizacao runs only after all four are set, because it reads them from the
 * fields. Both devices are then disabled and released before the process exits.
 */
package com.fensaro.qg.padrao;

import com.fensaro.components.pointOfSale.ValidacaoImpressoraFiscal;
import com.fensaro.devices.CMOS;
import com.fensaro.devices.ImpressoraFiscal;
import com.fensaro.devices.InfoTotalizadoresGlobais;
import com.fensaro.devices.InstanciadorPerifericos;
import com.fensaro.devices.config.ConfPeriferico;
import com.fensaro.info.constantes.ConstantesPerifericos;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.Console;
import com.fensaro.util.StringUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Properties;
import java.util.StringTokenizer;

public class QGGravaArquivoControleUtilizacao {
	
	/**
	 * The 0 and null defaults of these fields are what main treats as not captured: a value left
	 * at its default keeps the file from being written.
	 */
	private int numeroUltimoCupomECF = 0;
	private String serialECF;
	private int numeroECF = 0;
	/**
	 * Starts as the CSIBigDecimal.getZero() reference, the same reference main compares against
	 * before writing.
	 */
	private CSIBigDecimal grandeTotal = CSIBigDecimal.getZero();
	
	
	public CSIBigDecimal getGrandeTotal() {
		return this.grandeTotal;
	}

	public void setGrandeTotal(CSIBigDecimal grandeTotal) {
		this.grandeTotal = grandeTotal;
	}
	/**
	 * @return Retorna o serialECF.
	 */
	public String getSerialECF() {
		return serialECF;
	}
	/**
	 * @param serialECF The serialECF to set.
	 */
	public void setSerialECF(String serialECF) {
		this.serialECF = serialECF;
	}
	
	/**
	 * @return Retorna o numeroUltimoCupomECF.
	 */
	public int getNumeroUltimoCupomECF() {
		return numeroUltimoCupomECF;
	}
	/**
	 * @param numeroUltimoCupomECF The numeroUltimoCupomECF to set.
	 */
	public void setNumeroUltimoCupomECF(int numeroUltimoCupomECF) {
		this.numeroUltimoCupomECF = numeroUltimoCupomECF;
	}
	
	/**
	 * Builds the encrypted record from the four fields and overwrites the file with it, so the
	 * fields must be set first, as main does. The grand total is rounded and stored back in the
	 * field, so getGrandeTotal returns the rounded value afterwards.
	 */
	public void gravaArquivoControleUtilizacao(){
		
		String nomeArquivo = "controleUtilizacao.properties";
		String retornoCriptografado = "";
		String gtECF;
	   	ParametrosInternacionalizacao inter = new ParametrosInternacionalizacao();
	   	
		this.grandeTotal = inter.arredonda(this.grandeTotal);
	 
		gtECF = this.grandeTotal.toString();
		// Removing both '.' and ',' leaves the total's text without either separator, whichever
		// one toString used; for example, 1234.56 would become 123456.
		gtECF = StringUtil.removeChar(gtECF,'.');
		gtECF = StringUtil.removeChar(gtECF,',');
		
		// The four values are passed as strings in this order: register number, serial, total
		// digits, last coupon number.
		retornoCriptografado = ValidacaoImpressoraFiscal.criptografaParametros(String.valueOf(this.numeroECF),this.serialECF,gtECF.trim(),String.valueOf(this.numeroUltimoCupomECF));
		
		System.out.println("##########################################################################################");
		System.out.println("");
		System.out.println(retornoCriptografado);
		System.out.println("");
		System.out.println("##########################################################################################");
		
	    FileWriter	writer;
	    PrintWriter	saida;
	    try
        {
	        // FileWriter without append truncates an existing file, so each run replaces the
	        // previous record; the path is resolved against the working directory.
	        writer = new FileWriter(new File(nomeArquivo));
	        saida = new PrintWriter(writer);
	        // Only the trimmed text reaches the file, while the console above shows it untrimmed.
	        saida.print(retornoCriptografado.trim());
	        saida.close();
	        writer.close();
        }
        catch(IOException e)
        {
        	// The IOException is printed and not rethrown, so main carries on to release the
        	// devices as if the write had succeeded.
        	e.printStackTrace();
        }
	}
	
	
	public static void main(String args[])
	   {
	       // The CMOS is always the virtual implementation backed by cmos.dat, whatever printer
	       // class is used.
	       ConfPeriferico conf = new ConfPeriferico("CMOS");
	       conf.setNomeClasse("com.fensaro.devices.virtual.CMOSVirtual");
	       conf.setParametros(new String[] {"cmos.dat"});
	       
	   	   System.out.println("Teste de impressora fiscal. Total de parametros: "+args.length);
		   System.out.println();

		   
		   try	       
	   	   {
		    	// With no arguments, the printer class and its parameters come from the
		    	// comma-separated IMPRESSORA_PRINCIPAL value; for example, "Cls,COM1,115200"
		    	// yields a three-element args array. This path skips the six-argument check below.
		    	if (args.length == 0)
				{
					//eu abro o arquivo properties e recupero o parâmetro IMPRESSORA_PRINCIPAL
					Properties p = new Properties();
		            // The file name is resolved against the working directory.
		            File arquivo = new File(ConstantesPerifericos.getNomeArquivo()+".properties");
					p.load(new FileInputStream((arquivo.getAbsolutePath())));
					String imp_principal = (String)p.getProperty("IMPRESSORA_PRINCIPAL");
					args = imp_principal.split(",");
					
					boolean existeModoImpressoraEmulada = p.containsKey("MODO_IMPRESSORA_FISCAL_EMULADA");
					
					// If MODO_IMPRESSORA_FISCAL_EMULADA is TRUE, ignoring case and surrounding
					// spaces, the program exits with status 0 before any device is enabled.
					if(existeModoImpressoraEmulada)
					{
						String imp_emulada = (String)p.getProperty("MODO_IMPRESSORA_FISCAL_EMULADA"); 
						if(imp_emulada.toUpperCase().trim().equals("TRUE"))
						{
							System.out.println("IMPRESSORA EMULADA, IRA DESPREZAR O QG");
							System.exit(0);
						}
					}					
				}
		    	else if (args.length != 6)
		    	{
		    		System.out.println("Qtd de parametros invalida. Ex.: ");
		    		System.out.println("java com.fensaro.qg.padrao.QGGravaArquivoControleUtilizacao com.fensaro.devices.urano.ImpressoraFiscalUranoLogger2 COM1 115200 8 E 1");
		    		System.exit(0);
		    	}
		    	// The CMOS is enabled before the printer is created because it is passed as the
		    	// printer's first constructor argument.
		    	CMOS cmos = InstanciadorPerifericos.getCMOS(conf); 
		    	cmos.habilita();
	   	        Constructor c;
	            Class[] classeParams;
	            Class classe;
	            Object[] params;
	            String impName;
	            // Here the console supplies the parameters. The token count, including the class
	            // name, sizes both arrays, so slot 0 holds the CMOS and each later token fills the
	            // next slot.
	            if (args.length == 0)
	            {
	            
	                String aux = Console.leString("Entre com o nome da impressora fiscal (fully-qualified) e outros parametros: ");
	                StringTokenizer st = new StringTokenizer(aux);
	                classeParams = new Class[st.countTokens()];
	                params = new Object[classeParams.length];
	                // The Class object is looked up once and cached in the static field for every
	                // later use.
	                classeParams[0] = (classeCMOS != null ? classeCMOS : (classeCMOS = carregaClasse("com.fensaro.devices.CMOS")));
	                params[0] = cmos;
	                impName = st.nextToken();
	                int i = 1;
	                while (st.hasMoreTokens()) 
	                {
	                    classeParams[i] = (classeString != null ? classeString : (classeString = carregaClasse("java.lang.String")));
	                    params[i++] = st.nextToken();
	                }
	            }
	            else 
	            {
	                // The class name in args[0] gives up its slot to the CMOS. For "X COM1 115200
	                // 8 E 1" the types are CMOS plus five String, and the values are cmos, "COM1",
	                // "115200", "8", "E", "1".
	                classeParams = new Class[args.length];
	                params = new Object[args.length];
	                impName = args[0];
	                classeParams[0] = (classeCMOS != null ? classeCMOS : (classeCMOS = carregaClasse("com.fensaro.devices.CMOS")));
	                params[0] = cmos;
	                for (int i = 1; i < args.length; i++) {
	                    classeParams[i] = (classeString != null ? classeString : (classeString = carregaClasse("java.lang.String")));
	                    params[i] = args[i];
	                }
	            }
	               // INSTANCIA A CLASSE QUE REPRESENTA A IMPRESSORA FISCAL
	            
	            classe = Class.forName(impName);
	            // getConstructor finds only a public constructor whose parameter types match
	            // exactly, so the printer class needs one taking a CMOS followed by as many
	            // Strings as there are parameters.
	            c = classe.getConstructor(classeParams);
	
	             
	            // Anything the constructor throws arrives wrapped in InvocationTargetException,
	            // which the catch below unwraps.
	            ImpressoraFiscal imp = (ImpressoraFiscal) c.newInstance(params);
	            System.out.println("Impressora criada.");
	            imp.habilita();
	            
	            QGGravaArquivoControleUtilizacao gravaControleUtil = new QGGravaArquivoControleUtilizacao();
	            System.out.println();
	                    
            	gravaControleUtil.setNumeroUltimoCupomECF(imp.getLeituraNumeroCupom());
            	System.out.println("COO: "+gravaControleUtil.getNumeroUltimoCupomECF());
            	
            	// The serial is upper-cased and trimmed before it is stored, so the encrypted
            	// record uses that form.
            	gravaControleUtil.setSerialECF(imp.getLeituraNumeroSerie().toUpperCase().trim());
            	System.out.println("SERIAL: "+gravaControleUtil.getSerialECF());
            	InfoTotalizadoresGlobais infoTotais = imp.getLeituraTotalizadoresGlobais();
            	gravaControleUtil.setGrandeTotal( infoTotais.getGrandeTotal());
            	System.out.println("GT: "+gravaControleUtil.getGrandeTotal());
            	gravaControleUtil.setNumeroECF(imp.getLeituraNumeroCaixa());
            	System.out.println("ECF: "+gravaControleUtil.getNumeroECF());
            	System.out.println();
          
				// All four checks must pass. The total is compared by reference with
				// CSIBigDecimal.getZero(), and a failed check only prints a message.
				if( (gravaControleUtil.getNumeroUltimoCupomECF() != 0) &&
					(gravaControleUtil.getSerialECF() != null) &&
					(gravaControleUtil.getGrandeTotal() != CSIBigDecimal.getZero()) &&
					(gravaControleUtil.getNumeroECF() != 0))
				{
					gravaControleUtil.gravaArquivoControleUtilizacao();
				}else
				{
					System.out.println("Falha ao capturar dados da impressora!");
				}
            	
            	// The printer is released before the CMOS, the reverse of the order in which they
            	// were enabled.
            	imp.desabilita();
            	imp.liberaRecursos();
            	cmos.desabilita();
            	cmos.liberaRecursos();
            	System.exit(0);  	
					// CAPTURA QUALQUER EXCECAO. 
	   	     }    
	   	     catch(Exception e)
	   	     {
	   	         System.out.println("Erro: " + e);
	    	     
	    	     // For a constructor failure, the underlying exception from getTargetException is
	    	     // printed as well as the wrapper.
	    	     if ( e instanceof InvocationTargetException )
	    	     {
	    	        Throwable ee = ((InvocationTargetException) e).getTargetException();
	    	        System.out.println("ee = " + ee);
	    	        ee.printStackTrace();
	    	     }
	    	     e.printStackTrace();
	    	     // Exits with status 0, the same as the success path.
	    	     System.exit(0);
	   	     }
	   	 }
	   
	/**
	 * Both caches are filled lazily by the conditional expressions in main.
	 */
	static Class classeCMOS;
	static Class classeString;
	
	   	  
	/**
	 * Turns ClassNotFoundException into NoClassDefFoundError. Being an Error, it is not caught by
	 * the catch (Exception) in main and propagates out of it.
	 */
	static Class carregaClasse(String nomeClasse)
	{
	    try {
	        return Class.forName(nomeClasse);
	    } catch (ClassNotFoundException e) {
	        throw new NoClassDefFoundError(e.getMessage());
	    }
	}
	public int getNumeroECF() {
		return numeroECF;
	}
	public void setNumeroECF(int numeroECF) {
		this.numeroECF = numeroECF;
	}
	
}
