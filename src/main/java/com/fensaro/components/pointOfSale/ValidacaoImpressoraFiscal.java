/*
 * Maintains and checks a control record that ties this point-of-sale component to its fiscal
 * printer. The record holds the component number, the printer serial, a grand-total figure and the
 * last coupon number, zero-padded to 4, 25, 14 and 8 characters, concatenated and Base64-encoded.
 * It is written as the first line of controleUtilizacao.properties in the working directory,
 * optionally followed by an MD5 authentication code taken from the CMOS identification data.
 * salvarArquivoValidacaoECF and atualizaArquivoControleUtilizacao build the record from live
 * printer readings. carregaParametros decodes it so getInformacoesValidacaoECF can flag each field
 * that differs, and podeReconstruirArquivo asks a server for CRO, CRZ and gross sales before any
 * rewrite after a mismatch is allowed.
 */
package com.fensaro.components.pointOfSale;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.GerenciadorCMOSComponente;
import com.fensaro.components.cmos.pos.DadosIdentPAFECF;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.communication.SyncEnviaMensagem;
import com.fensaro.devices.InfoTotaisVenda;
import com.fensaro.devices.InfoTotalizadoresDiarios;
import com.fensaro.devices.InfoTotalizadoresGlobais;
import com.fensaro.info.constantes.ArquivosPDV;
import com.fensaro.info.constantes.ParametrosUploadTransacao;
import com.fensaro.info.datas.Data;
import com.fensaro.info.mensagens.fiscal.MensagemSolicitacaoFiscal;
import com.fensaro.info.mensagens.fiscal.RespostaConsultaCRZCROVendaBruta;
import com.fensaro.services.communication.Host;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.ControleUtilizacaoECF;
import com.fensaro.util.InformacoesValidacaoECF;
import com.fensaro.util.SequencialString;
import com.fensaro.util.StringUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Vector;

import org.apache.commons.codec.binary.Base64;

public class ValidacaoImpressoraFiscal
{
	/**
	 * Public and not final, but CAMINHO_ARQUIVO_VALIDA_SEFAZ copies its value once when the class
	 * loads, so changing this later does not move the file the class reads and writes.
	 */
	public static String NOME_ARQUIVO_VALIDA_SEFAZ = "controleUtilizacao.properties";
    /**
     * Absolute path of the control file under user.dir; every reader and writer here uses it
     * except comparaECFeSerial, which reads a file named through ArquivosPDV.
     */
    private static final String CAMINHO_ARQUIVO_VALIDA_SEFAZ = System.getProperty("user.dir")+File.separator+NOME_ARQUIVO_VALIDA_SEFAZ;
	/**
	 * Log prefix of the form "[fully qualified class name] ". It is built during static
	 * initialisation, while classeValidacaoImpressoraFiscal is still null because that field is
	 * declared further down with no initialiser, so carregaClasse runs once and caches the Class.
	 */
	private static final String HEADER = "[" + (ValidacaoImpressoraFiscal.classeValidacaoImpressoraFiscal == null ? (ValidacaoImpressoraFiscal.classeValidacaoImpressoraFiscal = carregaClasse( "com.fensaro.components.pointOfSale.ValidacaoImpressoraFiscal" ) ) : ValidacaoImpressoraFiscal.classeValidacaoImpressoraFiscal).getName() + "] ";

    /**
     * Field widths of the decoded record, in the order they are concatenated and read back.
     */
    private static final int TAMANHO_NUMERO_ECF = 4;
    private static final int TAMANHO_NUMERO_SERIE = 25;
    private static final int TAMANHO_GT = 14;
    private static final int TAMANHO_ULTIMO_CUPOM = 8;

    /**
     * 4 + 25 + 14 + 8 = 51; carregaParametros rejects a decoded record of any other length.
     */
    private static final int TAMANHO_TOTAL_STRING = TAMANHO_NUMERO_ECF + TAMANHO_NUMERO_SERIE + TAMANHO_GT + TAMANHO_ULTIMO_CUPOM;

    private static ValidacaoImpressoraFiscal instance;

    private ValidacaoImpressoraFiscal()
    {
    }

    /**
     * Creates the single instance on the first call and returns that same object on every later
     * call.
     */
    public static ValidacaoImpressoraFiscal getInstance()
    {
        if( instance == null )
            instance = new ValidacaoImpressoraFiscal();
        return instance;
    }

    /**
     * Returns every non-blank line, untrimmed and in file order. A missing file makes the
     * FileReader constructor throw FileNotFoundException to the caller; a file with only blank
     * lines yields an empty Vector.
     */
    private static Vector retornaConteudoArquivo(String nomeArquivo) throws IOException
    {
        FileReader reader = null;
        BufferedReader buffReader = null;
        String linha = "";
        Vector vecLinhas = new Vector();

        reader = new FileReader(nomeArquivo);
        buffReader = new BufferedReader(reader);
        // The initial empty string only lets the loop start; it ends once readLine returns null at
        // end of file.
        while (linha != null)
        {
            linha = buffReader.readLine();
            if ( linha != null && !linha.trim().equals("") )
                vecLinhas.add(linha);
        }
        buffReader.close();
        return vecLinhas;
    }

    /**
     * Builds the Base64 prefix for the number + serial pair, for matching against the start of
     * stored lines. Any exception is logged and null is returned.
     */
    private static String retornaStringDesejada(String numeroECF, String serialECF)
    {
        String linha = null;

        try
        {
            linha = criptografaParametros(numeroECF, serialECF);
            // With 4 + 25 = 29 input characters, Base64 gives 40 characters ending in one "=" pad,
            // so dropping the last character leaves 39.
            linha = linha.substring(0, linha.length() - 1);
        }
        catch (Exception e)
        {
            CSIDebug.println(e);
        }
        return linha;
    }

    /**
     * Same as the two-field version, but it also covers the 14-character GT field.
     */
    private static String retornaStringDesejada(String numeroECF, String serialECF, String gtECF)
    {
        String linha = null;

        try
        {
            linha = criptografaParametros(numeroECF, serialECF, gtECF);
            // 4 + 25 + 14 = 43 input characters encode to 60 Base64 characters ending in "==".
            // Cutting 4 leaves 56 characters, which encode exactly the first 42 bytes, so that
            // prefix is identical in any longer record that starts with the same 42 bytes.
            linha = linha.substring(0, linha.length() - 4);
        }
        catch (Exception e)
        {
            CSIDebug.println(e);
        }
        return linha;
    }

    /**
     * Returns true when any line of the file starts with the Base64 prefix for this number and
     * serial. A missing file propagates as IOException.
     */
    public static boolean  comparaECFeSerial(String numeroECF, String serialECF) throws IOException
    {
    	// Descobrir em qual arquivo estara a string de comparação
        String arquivo = "";
        try
        {
            // If the key is not configured, the method returns false without touching the disk.
            arquivo = ArquivosPDV.getDescricao("ARQUIVO60");
        }
        catch (ExcecaoObjetoInexistente e)
        {
            CSIDebug.println(e);
            return false;
        }

        String nomeArq = System.getProperty("user.dir")+File.separator+arquivo;
        Vector linhas = null;
        linhas = retornaConteudoArquivo(nomeArq);
        String strDesejada = retornaStringDesejada(numeroECF,serialECF);

        CSIDebug.println("ValidacaoImpressoraFiscal :: ValidacaoImpressoraFiscal - procurar linha => " + strDesejada);

        // An empty file can never match.
        if ( linhas.size() == 0 )
            return false;
        else
        {
            String linhaTemp;
            for(int i=0;i<linhas.size();i++)
            {
                linhaTemp = (String)linhas.get(i);
                CSIDebug.println("ValidacaoImpressoraFiscal :: ValidacaoImpressoraFiscal - linha => " + linhaTemp);
                // Both sides are trimmed, so leading spaces in a stored line do not prevent a
                // match.
                if ( linhaTemp.trim().startsWith(strDesejada.trim()) )
                    return true;
            }
        }
        return false;
    }

	/**
	 * Decodes linhaArquivo character by character, checks that it begins with the expected number
	 * + serial + GT, and accepts the printer only if its last coupon number is exactly one more
	 * than the stored one. On acceptance the file is overwritten with a new record that carries
	 * the printer's coupon number.
	 */
	public static boolean  validaDiferencaUltimoCupomECF(String arquivo, String numeroECF, String serialECF, String gtECF, String numeroUltimoCupomECF, String linhaArquivo)
	{
		String valordescript = "";
 		for(int i = 0;i <= linhaArquivo.length()-1;i++)
		{
			char caractere = linhaArquivo.charAt(i);
			char resultadoTemp;

			// Characters that ControleUtilizacaoECF accepts are shifted down by 3 code units; any
			// other character is mapped through its substitution instead.
			boolean caractereOk = ControleUtilizacaoECF.validaCaractereCriptografado(caractere);
			resultadoTemp = caractere;

			if(caractereOk)
			{
				resultadoTemp = (char)(caractere - 3);
			}
			else
			{
				resultadoTemp = ControleUtilizacaoECF.substituiCaractereCriptografado(caractere);
			}
			valordescript = valordescript + resultadoTemp;
		}


		// Here the number is padded to 3 rather than the 4 used by criptografaParametros, so the
		// comparison uses this shorter layout.
		String linhaImp = StringUtil.completeStringZERO( numeroECF, 3 ) + serialECF + gtECF;
		// Throws StringIndexOutOfBoundsException if the decoded text is shorter than the expected
		// prefix.
		String linhaArq = valordescript.substring(0,linhaImp.length());
		long cooArq = 0 ;
		// One character after the prefix is skipped as a separator, and the rest is parsed as the
		// stored coupon number. If nothing follows, cooArq stays 0, so only a printer coupon
		// number of 1 can pass. Non-numeric text throws NumberFormatException, which this method
		// does not catch.
		if( valordescript.length() > linhaImp.length() + 1 )
			cooArq = new Long( valordescript.substring( linhaImp.length() + 1 ) ).longValue();
		long cooImp = new Long(numeroUltimoCupomECF).longValue();

		// Example: with a stored coupon number of 00000123 and a printer value of "124", 124 ==
		// 123 + 1, so the file is rewritten and true is returned.
		if( linhaImp.equals( linhaArq ) && cooImp == ( cooArq + 1 ) )
		{
		    // Uses the encoder in ControleUtilizacaoECF, not this class's Base64 overloads, with
		    // the number padded to 3 and the coupon number padded to 8.
		    String retornoCriptografado = ControleUtilizacaoECF.criptografaParametros(StringUtil.completeStringZERO( numeroECF, 3 ), serialECF, gtECF, StringUtil.completeStringZERO( numeroUltimoCupomECF, 8 ));

			try
		    {
		        PrintWriter printWriter = new PrintWriter( new FileOutputStream( arquivo ) );
		        printWriter.print(retornoCriptografado);
				printWriter.flush();
		        printWriter.close();
		    }
		    catch ( FileNotFoundException e )
		    {
		    	// A write failure is only printed; the method still returns true.
		    	e.printStackTrace();
		    }
		    return true;
		}

		return false;
	}
	
	/**
	 * Rebuilds the control file entirely from the printer's own readings: cash-register number,
	 * serial, rounded grand total and last coupon number. Returns false if reading the printer or
	 * writing the file fails.
	 */
	public static boolean atualizaArquivoControleUtilizacao(Componente componente)
	{
		try 
		{
			ControladorPerifericos control = componente.getPerifericos();
			String retornoCriptografado = "";
			String codigoMD5 = "";		
			CSIBigDecimal grandeTotal =	CSIBigDecimal.getZero();
			ParametrosInternacionalizacao inter = new ParametrosInternacionalizacao();
			// The grand total is rounded and its decimal and grouping separators are stripped,
			// e.g. 1234.56 becomes "123456", so the record stores only digits.
			grandeTotal = inter.arredonda(control.getGerenciadorImpressora().getLeituraTotalizadoresGlobais().getGrandeTotal());		
			String gtECF = 	grandeTotal.toString();
			gtECF = StringUtil.removeChar(gtECF, '.');
			gtECF = StringUtil.removeChar(gtECF, ',');
			
			String ECF = String.valueOf(control.getGerenciadorImpressora().getLeituraNumeroCaixa());
			// Padded to 3 here; criptografaParametros then pads it again to the 4-character field.
			ECF = StringUtil.completeStringZERO(String.valueOf(ECF), 3).trim();

			String serialECF = control.getGerenciadorImpressora().getLeituraNumeroSerie().trim();

			String ultimoCupomECF = String.valueOf(control.getGerenciadorImpressora().getLeituraNumeroCupom());
			ultimoCupomECF = StringUtil.completeStringZERO(String.valueOf(ultimoCupomECF), 8).trim();

			// Unlike salvarArquivoValidacaoECF, the GT stored here is the full grand total with no
			// sales deducted.
			retornoCriptografado =  criptografaParametros(ECF,serialECF, gtECF.trim(), ultimoCupomECF);
			retornoCriptografado = retornoCriptografado.trim();
			// The newline ends the record line, so getArquivo reads only the record and not the
			// MD5 code that may follow.
			retornoCriptografado = retornoCriptografado + "\n";
			
			codigoMD5 =  getCodigoMD5(componente);

			File file = new File(CAMINHO_ARQUIVO_VALIDA_SEFAZ);

			// The old file is deleted and recreated before writing, so nothing from the previous
			// content survives.
			if ( file.exists() )
				file.delete();

			file.createNewFile();

			FileOutputStream fos = new FileOutputStream(file);
			fos.write((retornoCriptografado).getBytes());
			if ( !codigoMD5.equals(""))
				fos.write((codigoMD5).getBytes());
			fos.flush();
			fos.close();
			
			return true;
		}									
		catch (IOException e) 
		{
			CSIDebug.println("ValidacaoImpressoraFiscal :: atualizaArquivoControleUtilizacao - Erro ao atualizar arquivo ECF -" + e);
			return false;
		}
		catch (ExcecaoNaoLocal e)
		{
			CSIDebug.println("ValidacaoImpressoraFiscal :: atualizaArquivoControleUtilizacao - Erro ao atualizar arquivo ECF -" + e);
			return false;
		}
	}	
	
	/**
	 * Reads the first line of the control file, Base64-decodes it and splits it into the four
	 * fixed-width fields. Returns null if the file is missing or empty after regeneration
	 * attempts, if the decoded length is not 51, or on IOException.
	 */
	private ParametrosECF carregaParametros(Componente componente) 
	{
		ParametrosECF params = null;

		try 
		{
			String temp = getArquivo(componente, CAMINHO_ARQUIVO_VALIDA_SEFAZ);
			if ( temp != null )
			{
				// Decoding uses the platform default charset, matching the getBytes calls used
				// when encoding.
				String stringDecriptada = new String(Base64.decodeBase64(temp.getBytes()) );
				SequencialString sequencial = new SequencialString(stringDecriptada);
				if( sequencial.length() == TAMANHO_TOTAL_STRING )
				{
					String numeroECF = StringUtil.zerosEsquerda(sequencial.getNext(TAMANHO_NUMERO_ECF));
					String serialECF = StringUtil.zerosEsquerda(sequencial.getNext(TAMANHO_NUMERO_SERIE));
					String gtECF = StringUtil.zerosEsquerda(sequencial.getNext(TAMANHO_GT));
					// An empty GT field after zerosEsquerda is replaced by "000".
					if ( gtECF != null && gtECF.equals("") )
						gtECF = "000"; 
					String numeroUltimoCupomECF = StringUtil.zerosEsquerda(sequencial.getNext(TAMANHO_ULTIMO_CUPOM));
										
					params = new ParametrosECF(numeroECF,serialECF,gtECF,numeroUltimoCupomECF);
				}
				else
					CSIDebug.println(HEADER + "Tamanho da String de validação do ECF inválido: \""+sequencial.toString()+"\"");
			}
			else
				CSIDebug.println(HEADER + "Arquivo de validacao do ECF nao existe!");
		} 
		catch (IOException e) 
		{
			CSIDebug.println(e);
			e.printStackTrace();
		} 

		return params;
	}

    /**
     * Returns the first line of the file, or null. An empty file is treated as damaged:
     * regeneration is requested through ControleUtilizacaoECF and the file is read again.
     */
    private static String getArquivo(Componente componente, String nomeArquivo) throws IOException
    {
        FileReader reader = null;
        BufferedReader buffReader = null;
        int tentativas = 0;
        String linha = null;

        File f = new File(nomeArquivo);
            
        while( true )
        {
            // A missing file returns null at once without attempting regeneration; only an
            // existing but empty file triggers the retry path.
            if ( !f.exists() )
            {
                CSIDebug.println(HEADER+"Arquivo("+nomeArquivo+") nao existe!");
                return linha;
            }

            reader = new FileReader(nomeArquivo);
            buffReader = new BufferedReader(reader);
            // Only the first line is read; an MD5 code on the second line is ignored here.
            linha = buffReader.readLine();
            buffReader.close();
            reader.close();
            
            // readLine returns null only when the file has no content at all.
            if ( linha != null )
                return linha;
            
            CSIDebug.println(HEADER+"Arquivo("+nomeArquivo+") corrompido!");
            
            try
			{
	        	// Regeneration receives the configured component number and the printer serial; a
	        	// failure to read the serial is logged and the attempt still counts.
	        	String[] args = { componente.getConfiguracao().getNumeroComponente(), 
		        		componente.getPerifericos().getGerenciadorImpressora().getLeituraNumeroSerie() };
				ControleUtilizacaoECF.gerarArquivoControle(args);
			} 
            catch (ExcecaoNaoLocal e)
			{
				CSIDebug.println(e);
			}
            
            // Trace: empty read, regenerate, tentativas = 1, loop; empty again, regenerate,
            // tentativas = 2, break, return null. At most two regenerations happen per call.
            tentativas++;
            if ( tentativas >= 2 )
                break;
            CSIDebug.println(HEADER+"Tentativa "+tentativas+" de regerar arquivo ("+nomeArquivo+").");
        }
        
        return linha;
    }

	/**
	 * Concatenates the padded fields and Base64-encodes the bytes from the platform default
	 * charset; 29 characters in, 40 out.
	 */
	public static String criptografaParametros(String numeroECF, String serialECF)
	{
		String valorOriginal = StringUtil.completeStringZERO( numeroECF, TAMANHO_NUMERO_ECF ) + StringUtil.completeStringZERO( serialECF, TAMANHO_NUMERO_SERIE );
		return new String( Base64.encodeBase64( valorOriginal.getBytes() ) );
	}

	/**
	 * 43 characters in, 60 Base64 characters out, including two "=" pads.
	 */
	public static String criptografaParametros(String numeroECF, String serialECF, String gtECF)
	{
		String valorOriginal = StringUtil.completeStringZERO( numeroECF, TAMANHO_NUMERO_ECF ) + StringUtil.completeStringZERO(serialECF, TAMANHO_NUMERO_SERIE) + StringUtil.completeStringZERO(gtECF, TAMANHO_GT);

		return new String( Base64.encodeBase64( valorOriginal.getBytes() ) );
	}

	/**
	 * The full 51-character record; since 51 is divisible by 3, the Base64 result is 68 characters
	 * with no padding.
	 */
	public static String criptografaParametros(String numeroECF, String serialECF, String gtECF, String numeroUltimoCupomECF)
	{
		String valorOriginal = StringUtil.completeStringZERO(numeroECF, TAMANHO_NUMERO_ECF) 
							+ 	StringUtil.completeStringZERO(serialECF, TAMANHO_NUMERO_SERIE) 
							+ 	StringUtil.completeStringZERO(gtECF, TAMANHO_GT) 
							+	StringUtil.completeStringZERO(numeroUltimoCupomECF, TAMANHO_ULTIMO_CUPOM);

		return new String( Base64.encodeBase64( valorOriginal.getBytes() ) );
	}

    /**
     * Método chamado para atualização do arquivo de validação do número de série da impressora fiscal, 
     * em que eh composta pelo arquivo mais o numero de serie conhecido no qual pode ser modificado
     */
	public void salvarArquivoValidacaoECF(Componente componente) throws ExcecaoNaoLocal, IOException
	{
		// The component number comes from configuration here, whereas
		// atualizaArquivoControleUtilizacao reads the printer's cash-register number.
		ControladorPerifericos controladorPerifericos = componente.getPerifericos();
	    GerenciadorImpressoraPDV imp = controladorPerifericos.getGerenciadorImpressora();
		
		String numeroECF = componente.getConfiguracao().getNumeroComponente();

		String serialECF = imp.getLeituraNumeroSerie();

		String numeroUltimoCupomECF = Integer.toString( controladorPerifericos.getGerenciadorImpressora().getLeituraNumeroCupom() );

		CSIBigDecimal gtAtual = imp.getLeituraTotalizadoresGlobais().getGrandeTotal();

		CSIBigDecimal totalVenda = CSIBigDecimal.ZERO;
	    InfoTotaisVenda itv = null;
		
		String gtECF = "";

		// If the sales totals cannot be read, totalVenda stays zero and the stored GT is simply
		// the rounded grand total.
		try
		{
            itv = imp.getLeituraTotaisVenda("TodasTributacoes");
            totalVenda = ( itv.getTotalVendas().add( itv.getTotalDescontos() ) );
		}
		catch (Exception ex)
		{
    	    CSIDebug.println("erro :" + ex.getMessage());
		}

	    /**
	     * Identificador: Grande Total atual menos o total de venda; o número do último
	     * cupom fiscal é acrescentado ao fim.
	     */
		ParametrosInternacionalizacao inter = new ParametrosInternacionalizacao();
		// Example with two decimals: a GT of 1000.00 and sales plus discounts of 150.00 give
		// 850.00, stored as "85000". If the grand total is null, gtECF stays empty and that field
		// is all padding.
		if (gtAtual != null && totalVenda != null)
		{
            gtAtual = inter.arredonda(gtAtual);
            totalVenda = inter.arredonda(totalVenda);
            gtECF = (gtAtual.subtract( totalVenda ) ).toString();
            gtECF = StringUtil.removeChar(gtECF, '.');
            gtECF = StringUtil.removeChar(gtECF, ',');

        }
		
        String dadosCriptografados = criptografaParametros(numeroECF, serialECF, gtECF, numeroUltimoCupomECF);
        // The newline keeps the record alone on the first line, which is all getArquivo reads
        // back.
        dadosCriptografados = dadosCriptografados + "\n";
        
		File file = new File(CAMINHO_ARQUIVO_VALIDA_SEFAZ);

		if ( !file.exists() ) 
		{
			CSIDebug.println("ValidacaoImpressoraFiscal :: salvarArquivoValidacaoECF -> arquivo(" + CAMINHO_ARQUIVO_VALIDA_SEFAZ + ") nao existe e sera criado... ");
			file.createNewFile();
		}
		else
			CSIDebug.println("ValidacaoImpressoraFiscal :: salvarArquivoValidacaoECF -> arquivo(" + CAMINHO_ARQUIVO_VALIDA_SEFAZ + ") JA existe. Sera sobre-escrito... ");

		String str = "";
		CSIDebug.println("GerenciadorImpressoraPDV.atualizaArqControleValidacaoECF -> vou adicionar a linha com o MD5 ");
		// The MD5 code is added only when the CMOS manager is a GerenciadorCMOS with
		// identification data.
		if (controladorPerifericos.getCmos() != null && controladorPerifericos.getCmos() instanceof GerenciadorCMOS)
		{
		    GerenciadorCMOSComponente cmos = controladorPerifericos.getCmos();
		    if(cmos.getDadosIdentPAFECF() != null )
		    {
		        DadosIdentPAFECF dados = cmos.getDadosIdentPAFECF();
		        str = dados.getCodAutenticacaoMD5();
		    }
		}
		
		// Opened with append false, so earlier content is replaced. Write errors propagate to the
		// caller as IOException.
		FileOutputStream fos = new FileOutputStream(file, false);
		CSIDebug.println("ValidacaoImpressoraFiscal :: salvarArquivoValidacaoECF -> arquivo(" + CAMINHO_ARQUIVO_VALIDA_SEFAZ + ") aberto para sobre-posição.");
		fos.write((dadosCriptografados).getBytes());
		if ( !str.equals("") )
			fos.write((str).getBytes());
		fos.flush();
		fos.close();
		CSIDebug.println("ValidacaoImpressoraFiscal :: salvarArquivoValidacaoECF -> arquivo(" + CAMINHO_ARQUIVO_VALIDA_SEFAZ + ") gravado com sucesso.");
	}

    /**
     * Método chamado para validação do número de série da impressora fiscal, passando pelo arquivo de validação, em que eh 
     * composta pelo arquivo mais o numero de serie conhecido no qual pode ser modificado
     */
	public InformacoesValidacaoECF getInformacoesValidacaoECF(Componente componente) throws ExcecaoNaoLocal
	{
		ControladorPerifericos controladorPerifericos = componente.getPerifericos();
		InformacoesValidacaoECF informacoesValidacaoECF = null;
			
		if( componente instanceof PDV )
		{
			GerenciadorCMOS cmos = (GerenciadorCMOS)controladorPerifericos.getCmos(); 
			ParametrosECF paramsECF = carregaParametros(componente);
		    GerenciadorImpressoraPDV imp = controladorPerifericos.getGerenciadorImpressora();
		    informacoesValidacaoECF = new InformacoesValidacaoECF();
		    
		    // Valida Estado Fiscal da Impressora Fiscal							
		    long estadoFiscal = imp.getEstadoFiscal();
			// Only bit 0 of the printer's fiscal state is examined; it marks the printer as
			// reduced.
			boolean ecfReduzido = (estadoFiscal & 1L) != 0;
			informacoesValidacaoECF.setECFReduzido(ecfReduzido);

			// Valida o estado do Componente
			boolean componenteReduzido = cmos.getEstado().getEstado().equals("FECHADO");
			informacoesValidacaoECF.setComponenteReduzido(componenteReduzido);

			CSIDebug.println("ValidacaoImpressoraFiscal:getInformacoesValidacaoECF:: paramsECF--> " + paramsECF);
			if ( paramsECF != null )
			{
				// Valida o número do componente
				String numeroECFArquivo = paramsECF.getNumeroECF();
				String numeroECF = componente.getConfiguracao().getNumeroComponente();
				CSIDebug.println("ValidacaoImpressoraFiscal:getInformacoesValidacaoECF:: numeroECFArquivo--> '" + numeroECFArquivo + "'");
				CSIDebug.println("ValidacaoImpressoraFiscal:getInformacoesValidacaoECF:: numeroECF--> '" + numeroECF + "'");
				CSIDebug.println("ValidacaoImpressoraFiscal:getInformacoesValidacaoECF:: (!numeroECF.equals(numeroECFArquivo))--> " + (!numeroECF.equals(numeroECFArquivo)));
				// An exact, case-sensitive string comparison, so the configured number must match
				// the decoded field's formatting character for character.
				informacoesValidacaoECF.setNumeroECFDifere(!numeroECF.equals(numeroECFArquivo));
		
				// Valida o número de série da impressora fiscal
                String serialECFArquivo = paramsECF.getSerialECF();
				String serialECF = imp.getLeituraNumeroSerie();
				CSIDebug.println("ValidacaoImpressoraFiscal:getInformacoesValidacaoECF:: serialECFArquivo--> '" + serialECFArquivo + "'");
				CSIDebug.println("ValidacaoImpressoraFiscal:getInformacoesValidacaoECF:: serialECF--> '" + serialECF + "'");
				CSIDebug.println("ValidacaoImpressoraFiscal:getInformacoesValidacaoECF:: (!serialECF.toUpperCase().equals(serialECFArquivo.toUpperCase()))--> " + (!serialECF.toUpperCase().equals(serialECFArquivo.toUpperCase())));
				// The serial comparison ignores letter case.
				informacoesValidacaoECF.setSerialECFDifere(!serialECF.toUpperCase().equals(serialECFArquivo.toUpperCase()));

				// O número do último cupom impresso não é validado
				informacoesValidacaoECF.setNumeroUltimoCupomECFDifere(false);
				CSIDebug.println("ValidacaoImpressoraFiscal:getInformacoesValidacaoECF:: numeroUltimoCupomECFDifere--> " + false);

				// Valida o Grande Total
				String gtECFArquivo = paramsECF.getGtECF();
				CSIBigDecimal gtAtual = imp.getLeituraTotalizadoresGlobais().getGrandeTotal();
				InfoTotaisVenda itv = null;

				String gtECF = "";
			    CSIBigDecimal totalVenda = CSIBigDecimal.ZERO;

			    try
				{
                    itv = imp.getLeituraTotaisVenda("TodasTributacoes");
            		CSIDebug.println("ValidacaoImpressoraFiscal:getInformacoesValidacaoECF:: leituras :: " + gtAtual + " :: +" + itv.getTotalVendas()+ " :: -" + itv.getTotalDescontos() + " :: +" + itv.getTotalCancelamentos());
		        	// The deduction here is sales + discounts + cancellations, subtracted from the
		        	// rounded GT below.
		        	totalVenda = ( itv.getTotalVendas().add( itv.getTotalDescontos().add( itv.getTotalCancelamentos() ) ) );
				}
				catch (Exception ex)
				{
	    	    	CSIDebug.println(HEADER + "Erro :" + ex.getMessage());
				}

			    /**
                 * Identificador: Grande Total atual menos o total de venda
                 * (vendas + descontos + cancelamentos).
                 */
                ParametrosInternacionalizacao inter = new ParametrosInternacionalizacao();
                if (gtAtual != null && totalVenda != null)
                {
                    gtAtual = inter.arredonda(gtAtual);
                    totalVenda = inter.arredonda(totalVenda);
                    gtECF = ( gtAtual.subtract( totalVenda ) ).toString();
                    gtECF = StringUtil.removeChar(gtECF, '.');
                    gtECF = StringUtil.removeChar(gtECF, ',');
                }

				CSIDebug.println("ValidacaoImpressoraFiscal:getInformacoesValidacaoECF:: gtECFArquivo--> " + gtECFArquivo);
				CSIDebug.println("ValidacaoImpressoraFiscal:getInformacoesValidacaoECF:: gtECF--> " + gtECF);
				CSIDebug.println("ValidacaoImpressoraFiscal:getInformacoesValidacaoECF:: (!gtECF.equals(gtECFArquivo))--> " + (!gtECF.equals(gtECFArquivo)));
				// A string comparison, so the rounding and separator removal must produce exactly
				// the digits that were stored.
				informacoesValidacaoECF.setGtECFDifere(!gtECF.equals(gtECFArquivo));
								
				CSIDebug.println("ValidacaoImpressoraFiscal:getInformacoesValidacaoECF:: #################################################################");
				CSIDebug.println("ValidacaoImpressoraFiscal:getInformacoesValidacaoECF:: informacoesValidacaoECF.isNumeroECFDifere()--> " + informacoesValidacaoECF.isNumeroECFDifere());
				CSIDebug.println("ValidacaoImpressoraFiscal:getInformacoesValidacaoECF:: informacoesValidacaoECF.isComponenteReduzido()--> " + informacoesValidacaoECF.isComponenteReduzido());
				CSIDebug.println("ValidacaoImpressoraFiscal:getInformacoesValidacaoECF:: informacoesValidacaoECF.isECFReduzido()--> " + informacoesValidacaoECF.isECFReduzido());
				CSIDebug.println("ValidacaoImpressoraFiscal:getInformacoesValidacaoECF:: informacoesValidacaoECF.isGtECFDifere()--> " + informacoesValidacaoECF.isGtECFDifere());
				CSIDebug.println("ValidacaoImpressoraFiscal:getInformacoesValidacaoECF:: informacoesValidacaoECF.isNumeroUltimoCupomECFDifere()--> " + informacoesValidacaoECF.isNumeroUltimoCupomECFDifere());
				CSIDebug.println("ValidacaoImpressoraFiscal:getInformacoesValidacaoECF:: informacoesValidacaoECF.isReducaoZNecessaria()--> " + informacoesValidacaoECF.isReducaoZNecessaria());
				CSIDebug.println("ValidacaoImpressoraFiscal:getInformacoesValidacaoECF:: informacoesValidacaoECF.isSerialECFDifere()--> " + informacoesValidacaoECF.isSerialECFDifere());
				CSIDebug.println("ValidacaoImpressoraFiscal:getInformacoesValidacaoECF:: #################################################################");
				
				boolean gtDifere = informacoesValidacaoECF.isGtECFDifere();
				// A GT difference alone is treated as repairable: when the number, serial and
				// coupon flags all match, reconstroiArquivo rewrites the file if the server agrees
				// and clears the GT flag.
				if(gtDifere)
				{
					// Se o GT estiver diferente e as informacoes do numero de caixa e serial estiverem corretas, 
					// entao reconstroi o arquivo
					if(( !informacoesValidacaoECF.isNumeroECFDifere() ))					
						if( !informacoesValidacaoECF.isSerialECFDifere() )
							if( !informacoesValidacaoECF.isNumeroUltimoCupomECFDifere() )
							{
								CSIDebug.println("ValidacaoImpressoraFiscal:getInformacoesValidacaoECF:: reconstrói arquivo...");
								gtDifere = reconstroiArquivo(componente, gtDifere);
							}
						
					informacoesValidacaoECF.setGtECFDifere(gtDifere);
				}
			}
			else
			{
				// A missing or unreadable record counts as every field differing.
				informacoesValidacaoECF.setNumeroECFDifere(true);
				informacoesValidacaoECF.setNumeroUltimoCupomECFDifere(true);
				informacoesValidacaoECF.setGtECFDifere(true);
				informacoesValidacaoECF.setSerialECFDifere(true);
			}
			
			CSIDebug.println("ValidacaoImpressoraFiscal:getInformacoesValidacaoECF:: informacoesValidacaoECF.isImpressoraValidada()--> " + informacoesValidacaoECF.isImpressoraValidada());			
			// Each call to podeReconstruirArquivo sends its own server query, so this path may
			// contact the server a second time. On a successful rewrite all four difference flags
			// are cleared; an IOException leaves them set.
			if ( !informacoesValidacaoECF.isImpressoraValidada() && podeReconstruirArquivo(componente) )
			{
				try 
				{
					salvarArquivoValidacaoECF(componente);
					
					informacoesValidacaoECF.setNumeroECFDifere(false);
					informacoesValidacaoECF.setNumeroUltimoCupomECFDifere(false);
					informacoesValidacaoECF.setGtECFDifere(false);
					informacoesValidacaoECF.setSerialECFDifere(false);
				} 
				catch (IOException e) 
				{
					CSIDebug.println(e);
				}
			}
		}
		
		return informacoesValidacaoECF;
	}

	/**
	 * Returns the flag unchanged unless it is true and the server check allows a rewrite that then
	 * succeeds, in which case it returns false. Exceptions from the rewrite are logged and the
	 * flag is kept.
	 */
	private boolean reconstroiArquivo(Componente componente, boolean gtDifere) 
	{
		if ( gtDifere && podeReconstruirArquivo(componente) )
		{
			try 
			{
				salvarArquivoValidacaoECF(componente);
				gtDifere = false;
			}
			catch (Exception e) 
			{
				CSIDebug.println("ValidacaoImpressoraFiscal :: Nao foi possivel reconstruir o arquivo");
				CSIDebug.println(e);
			}
		}
		return gtDifere;
	}

/**
 * Verifica, comparando CRO, CRZ e venda bruta com os dados do servidor, se o arquivo de controle pode ser reconstruído.
 */
	public boolean podeReconstruirArquivo(Componente componente)
	{
	    GerenciadorImpressoraPDV imp;
        boolean retorno = false;
        CSIBigDecimal totalVenda = null;
        
		try
        {
			// Validação do Total de Vendas Diário. Este Valor DEVE ser igual aquele recebido do Servidor
			// para que o arquivo de controle possa ser reconstruído.
			imp 	= componente.getPerifericos().getGerenciadorImpressora();			
	        InfoTotalizadoresGlobais infoGlobais = imp.getLeituraTotalizadoresGlobais();
	        
	        // This block only logs the daily totals; its failures are swallowed.
	        try
	        {	        	
		        InfoTotalizadoresDiarios infoDiario = imp.getLeituraTotalizadoresDiarios("TodasTributacoes");

		        CSIDebug.println("ValidacaoImpressoraFiscal:podeReconstruirArquivo:: infoDiario.getTotalVendas()--> " + infoDiario.getTotalVendas());
				CSIDebug.println("ValidacaoImpressoraFiscal:podeReconstruirArquivo:: infoDiario.getTotalDescontos()--> " + infoDiario.getTotalDescontos());
				CSIDebug.println("ValidacaoImpressoraFiscal:podeReconstruirArquivo:: infoDiario.getTotalImposto()--> " + infoDiario.getTotalImposto());
				CSIDebug.println("ValidacaoImpressoraFiscal:podeReconstruirArquivo:: infoDiario.getTotalCancelamentoItens()--> " + infoDiario.getTotalCancelamentoItens());
				CSIDebug.println("ValidacaoImpressoraFiscal:podeReconstruirArquivo:: infoDiario.getTotalCancelamentoCuponsItens()--> " + infoDiario.getTotalCancelamentoCuponsItens());
				CSIDebug.println("ValidacaoImpressoraFiscal:podeReconstruirArquivo:: infoDiario.getNumeroDocumentosCancelados()--> " + infoDiario.getNumeroDocumentosCancelados());
	        }
	        catch (Exception e)
	        {
				CSIDebug.println("ValidacaoImpressoraFiscal:podeReconstruirArquivo:: e--> " + e);
			}
	        
	        // The daily totals are read again outside the logging block, so a failure here goes to
	        // the outer catch and the method returns false.
	        totalVenda = imp.getLeituraTotalizadoresDiarios("TodasTributacoes").getTotalVendas();
	        
	        int cro = infoGlobais.getCtReinicioOperacao();
	        int crz = infoGlobais.getNumeroReducoes();
	        
			// The server address and port come from ParametrosUploadTransacao.
			String ipServer = ParametrosUploadTransacao.getDescricao("IP");
			String portaServer = ParametrosUploadTransacao.getDescricao("PORTA");
			
			Host host = new Host(ipServer);
			Servico serv = new Servico(host, portaServer);

			Data data =  imp.getLeituraDataUltimaAbertura();
			MensagemSolicitacaoFiscal mensagem = new MensagemSolicitacaoFiscal(7);
			mensagem.setNumeroLoja( componente.getConfiguracao().getCodigoLoja() );       
			mensagem.setNumeroComponente( componente.getConfiguracao().getNumeroComponente() );

			// The start and end dates are the same, so the query covers a single day.
			mensagem.setDataInicio(data);
			mensagem.setDataFim(data);			

			RespostaConsultaCRZCROVendaBruta resp = null; 

			try
			{
				// Waits up to 10000 ms. Any failure is printed and leaves resp null, which is then
				// handled by the fallback rule below.
				resp = (RespostaConsultaCRZCROVendaBruta)SyncEnviaMensagem.enviaMensagemImediata(mensagem, serv, 10000L);
				
				CSIDebug.println("ValidacaoImpressoraFiscal:podeReconstruirArquivo:: resp--> " + resp);
				CSIDebug.println("ValidacaoImpressoraFiscal :: podeReconstruirArquivo :: resp.getCro() = " + resp.getCro());
				CSIDebug.println("ValidacaoImpressoraFiscal :: podeReconstruirArquivo :: cro = " + cro);
				CSIDebug.println("ValidacaoImpressoraFiscal :: podeReconstruirArquivo :: resp.getCrz() = " + resp.getCrz());
				CSIDebug.println("ValidacaoImpressoraFiscal :: podeReconstruirArquivo :: crz = " + crz);
				CSIDebug.println("ValidacaoImpressoraFiscal :: podeReconstruirArquivo :: resp.getVendaBruta() = " + resp.getVendaBruta());
				CSIDebug.println("ValidacaoImpressoraFiscal :: podeReconstruirArquivo :: totalVenda = " + totalVenda);
			}
			catch(Exception e)
			{
			    e.printStackTrace();
			}

			
			if (resp != null && resp.getCro() != null && resp.getCrz() != null && resp.getVendaBruta() != null && totalVenda != null)
			{
				// A server CRO of 0 is accepted against any printer value. Example: with a printer
				// CRO of 3 and CRZ of 120, a reply of CRO 0 or 3, CRZ 120 and the same gross sales
				// gives true; a reply with CRZ 119 gives false.
				if (( resp.getCro().intValue() == 0 || resp.getCro().intValue() == cro ) &&
						resp.getCrz().intValue() == crz &&
						resp.getVendaBruta().equals(totalVenda))
					retorno = true;
				else
					retorno = false;
				
				return retorno;
			}
			
			// Reached only when the reply or totalVenda is incomplete. The result is false if the
			// reply carries any of the three values or if daily sales are not zero; true only when
			// there is no reply, or a reply with all three values null, and sales equal zero.
			if (resp != null && (resp == null || resp.getCro() != null || resp.getCrz() != null || resp.getVendaBruta() != null) || !totalVenda.equals(CSIBigDecimal.ZERO))			
			{
				retorno = false;
				return retorno;
			}
			else
				retorno = true;
        }
        catch (Exception e)
        {
            // A null totalVenda at the zero comparison ends up here, so the method returns false.
            CSIDebug.println(e);
        }
		return retorno;
	}
	/**
	 * Returns the MD5 authentication code from the CMOS identification data, or an empty string
	 * when the CMOS manager is not a GerenciadorCMOS or has no such data.
	 */
	private static String getCodigoMD5(Componente componente)
	{
		String str = "";
		ControladorPerifericos control = componente.getPerifericos();
		
		CSIDebug.println("GerenciadorImpressoraFiscalPDV.atualizaArqControleValidacaoECF -> vou adicionar a linha com o MD5 ");
		if (control.getCmos() != null && control.getCmos() instanceof GerenciadorCMOS)
		{
		    GerenciadorCMOSComponente cmos = control.getCmos();
		    if(cmos.getDadosIdentPAFECF() != null )
		    {
		        DadosIdentPAFECF dados = cmos.getDadosIdentPAFECF();
		        str = dados.getCodAutenticacaoMD5();
		    }
		}
		return str;
	}


	/**
	 * Compara a combinação numero_ecf + serial_ecf com as linhas do arquivo de controle.
	 */
	public boolean validaImpressoraFiscal(String numeroComponente, String numeroSerie, Componente componente) throws IOException
	{
		String nomeArq = CAMINHO_ARQUIVO_VALIDA_SEFAZ;
		Vector linhas = null;
		String strDesejada = null;
		boolean retorno = false;

		linhas = retornaConteudoArquivo(nomeArq);
		
		// O último cupom não é considerado na validação
	    strDesejada = retornaStringDesejada(numeroComponente, numeroSerie);
		
		strDesejada = new String(strDesejada.trim());
		linhas = retornaConteudoArquivo(nomeArq);
		
		CSIDebug.println("ValidacaoImpressoraFiscal :: ValidacaoImpressoraFiscal 2 - procurar linha => " + strDesejada);

		if ( (linhas == null) || ( linhas.size() == 0 ) )
			retorno = false;

		if( linhas != null )
		{
			String linhaTemp ;
			for(int i=0;i<linhas.size();i++)
			{
				linhaTemp = (String)linhas.get(i);
				// Lines shorter than the prefix cannot match and are skipped, which also avoids a
				// substring exception.
				if ( linhaTemp.length() < strDesejada.length() )
					continue;
				linhaTemp = linhaTemp.substring( 0, strDesejada.length() );
				if ( strDesejada.trim().equals(linhaTemp.trim() ) )
				{
					CSIDebug.println("ValidacaoImpressoraFiscal :: ValidacaoImpressoraFiscal 2 - linhaTemp => " + linhaTemp);
					retorno = true;
					break;
				}
			}
		}
		retorno = reconstroiArquivo(componente, retorno);
		
		return retorno;
	}

	/*
	 * Compara a combinação numero_ecf + serial_ecf + gt_ecf com as linhas do arquivo de controle.
	 */
	public boolean validaImpressoraFiscal(String numeroECF, String serialECF, String gtECF, Componente componente) throws IOException
	{
		String nomeArq = CAMINHO_ARQUIVO_VALIDA_SEFAZ;
		Vector linhas = null;
		String strDesejada = null;
		boolean retorno = true;

		// The serial passes through zerosEsquerda before encoding, unlike the two-field overload.
		serialECF = StringUtil.zerosEsquerda(serialECF);
	    strDesejada = retornaStringDesejada(numeroECF,serialECF,gtECF);
	    strDesejada = new String(strDesejada.trim());

		linhas = retornaConteudoArquivo(nomeArq);

		CSIDebug.println("ValidacaoImpressoraFiscal :: ValidacaoImpressoraFiscal 1 - procurar linha => " + strDesejada);

		if ( (linhas == null) || ( linhas.size() == 0 ) )
			retorno = false;

		if(linhas != null)
		{
			String linhaTemp ;
			for(int i=0;i<linhas.size();i++)
			{
				linhaTemp = (String)linhas.get(i);
				if(linhaTemp.length() >= strDesejada.length())
				{
					// Unlike the two-field overload, the loop keeps scanning after a match, but
					// any single match is enough to set the result to false.
					linhaTemp = linhaTemp.substring(0,strDesejada.trim().length());
					CSIDebug.println("ValidacaoImpressoraFiscal :: ValidacaoImpressoraFiscal 1 - linhaTemp => " + linhaTemp);
					if (strDesejada.trim().equals(linhaTemp.trim()))
						retorno = false;
				}
			}
		}
		
		retorno = reconstroiArquivo(componente, retorno);
				
		return retorno;
	}

	static Class classeValidacaoImpressoraFiscal;

	/**
	 * Loads a class by name and turns ClassNotFoundException into NoClassDefFoundError, so a
	 * failure while building HEADER surfaces as an error during class initialisation.
	 */
	static Class carregaClasse(String nomeClasse)
	{
		try
		{
			return Class.forName(nomeClasse);
		}
		catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	/**
	 * Classe representando uma estrutura de informações para validação da impressora fiscal
	 */
	class ParametrosECF
	{
		private String numeroECF;
		private String serialECF;
		private String gtECF;
		private String numeroUltimoCupomECF;

		public ParametrosECF()
		{
		}

		public ParametrosECF(String numeroECF, String serialECF, String gtECF, String numeroUltimoCupomECF)
		{
			this.numeroECF = numeroECF;
			this.serialECF = serialECF;
			this.gtECF = gtECF;
			this.numeroUltimoCupomECF = numeroUltimoCupomECF;
		}

		public void setSerialECF(String serialECF)
		{
			this.serialECF = serialECF;
		}

		public String getSerialECF()
		{
			return serialECF;
		}

		public void setNumeroUltimoCupomECF(String numeroUltimoCupomECF)
		{
			this.numeroUltimoCupomECF = numeroUltimoCupomECF;
		}

		public String getNumeroUltimoCupomECF()
		{
			return numeroUltimoCupomECF;
		}

		public void setGtECF(String gtECF)
		{
			this.gtECF = gtECF;
		}

		public String getGtECF()
		{
			return gtECF;
		}

		public void setNumeroECF(String numeroECF)
		{
			this.numeroECF = numeroECF;
		}

		public String getNumeroECF()
		{
			return numeroECF;
		}
	}
}
