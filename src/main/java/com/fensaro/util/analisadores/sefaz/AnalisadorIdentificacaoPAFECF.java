/*
 * Builds, stores and reloads a point-of-sale identification record, and produces an MD5 digest
 * over a generated text file that describes that record and a fixed list of executable files.
 * recuperaDadosIdentificacaoPAFECF asks a remote service for candidate records keyed by encrypted
 * version, picks one with retornaLaudoVersao, stamps it with the encrypted digest, hands it to
 * GerenciadorParametros and writes it as key=value lines to NOME_ARQUIVO. When the service fails,
 * that same key=value file is read back as the fallback. geraMD5Executaveis writes
 * ARQUIVO_MD5_TEMP from preencherLinhasMD5, signs it and digests it, and caches the hex digest in
 * md5Executaveis, which recuperaLinhasMD5Executaveis reuses. All file names are relative, so they
 * resolve against the working directory.
 */
package com.fensaro.util.analisadores.sefaz;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.DadosIdentPAFECF;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.communication.SyncEnviaMensagem;
import com.fensaro.components.pointOfSale.ValidacaoImpressoraFiscal;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.constantes.ParametrosUploadTransacao;
import com.fensaro.info.mensagens.identPAFECF.MensagemConsultaIdentPAFECF;
import com.fensaro.info.mensagens.identPAFECF.RespostaConsultaIdentPAFECF;
import com.fensaro.info.parametros.GerenciadorParametros;
import com.fensaro.info.tiposGerais.VetorString;
import com.fensaro.qg.util.QGGravaCSIDebug;
import com.fensaro.services.communication.Host;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.exceptions.ExcecaoCriptografia;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.ArquivoUtil;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;
import com.fensaro.util.criptografia.AssinaturaDigitalSefaz;
import com.fensaro.util.criptografia.UtilCriptografia;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.commons.codec.binary.Hex;

public class AnalisadorIdentificacaoPAFECF
{
	/**
	 * Prefix of the per-executable lines written by preencherLinhasMD5;
	 * recuperaLinhasMD5Executaveis picks the lines it parses by this same prefix, so the two must
	 * stay identical.
	 */
	private static final String TIPO_REGISTRO_EXECUTAVEIS = "N3";
    /**
     * Files whose digests go into the MD5 file, in this order; any that does not exist is skipped
     * and only logged.
     */
    public static final String EXECUTAVEL_01 = "./componente.jar";
    public static final String EXECUTAVEL_02 = "./altsa/OBREST.EXE";
    public static final String EXECUTAVEL_03 = "./altsa/CVP9025T.FMX";
    public static final String EXECUTAVEL_04 = "./altsa/CVP9180T.FMX";
    public static final String EXECUTAVEL_05 = "./altsa/CVP9230T.FMX";
    public static final String EXECUTAVEL_06 = "./altsa/CSC0400T.fmx";
	/**
	 * Scratch file that geraMD5Executaveis overwrites, signs and digests on each run, and that
	 * recuperaLinhasMD5Executaveis rereads.
	 */
	public static final String ARQUIVO_MD5_TEMP = "MD5.TXT";
    /**
     * Keys of the key=value lines in NOME_ARQUIVO; gravaArquivo writes them as literals, so
     * renaming a key here without changing gravaArquivo makes the reader return that field as
     * null.
     */
    private static final String NUM_LAUDO = "NUM_LAUDO";
    private static final String CNPJ = "CNPJ";
    private static final String RAZAO_SOCIAL = "RAZAO_SOCIAL";
    private static final String ENDERECO_LINHA1 = "ENDERECO_LINHA1";
    private static final String ENDERECO_LINHA2 = "ENDERECO_LINHA2";
    private static final String ENDERECO_LINHA3 = "ENDERECO_LINHA3";
    private static final String ENDERECO_LINHA4 = "ENDERECO_LINHA4";
    private static final String TELEFONE = "TELEFONE";
    private static final String CONTATO = "CONTATO";
    private static final String NOME_COMERCIAL = "NOME_COMERCIAL";
    private static final String VERSAO = "VERSAO";
    private static final String PRINCIPAL_EXE = "PRINCIPAL_EXE";
    private static final String CODIGO_MD5 = "CODIGO_MD5";
    private static final String OUTRO_EXE_MD5 = "OUTRO_EXE_MD5";
    private static final String COD_OUTRO_EXE_MD5 = "COD_OUTRO_EXE_MD5";
    private static final String UF = "UF";
    private static final String INSC_EST_EMP_DESENV = "INSC_EST_EMP_DESENV";
    private static final String INSC_MUN_EMP_DESENV = "INSC_MUN_EMP_DESENV";
    private static final String VERSAO_ER_PAF_ECF = "VERSAO_ER_PAF_ECF";
    /**
     * These two hold the same key text as INSC_EST_EMP_DESENV and INSC_MUN_EMP_DESENV above.
     */
    private static final String INSC_ESTADUAL_EMP_DESENV = "INSC_EST_EMP_DESENV";
    private static final String INSC_MUNICIPAL_EMP_DESENV = "INSC_MUN_EMP_DESENV";
	
	/**
	 * Written whole by gravaArquivo, rewritten in place by atualizaArquivoIdentificacaoPAFECF and
	 * parsed by recuperaDadosArquivoIdentificacaoPAFECFWindowsLinux.
	 */
	public static final String NOME_ARQUIVO = "dadosArquivoIdentPAFECF.txt";

   
    /**
     * Read line by line and returned as-is by recuperaRelacaoNumerosSeriesECFs.
     */
    private static final String NOME_ARQUIVO_RELACAO_ECFS = "relacao_ecf.dat"; 

    /**
     * Parameter names for the remote service address and for the request timeout in milliseconds.
     */
    private static final String IP_PROCESSADOR_TRANSACOES = "IP";
    private static final String PORTA_PROCESSADOR_TRANSACOES = "PORTA";
    private static final String TIMEOUT = "TIMEOUT_CONSULTA";
    
    /**
     * Hex digest from the last geraMD5Executaveis call that succeeded, shared across calls; while
     * it is null, recuperaLinhasMD5Executaveis generates it first.
     */
    private static String md5Executaveis = null;
    
    /**
     * Queries the remote service for identification records. On a send failure with
     * recuperaArquivoLocal set, it loads the local file (refreshing its digest first), pushes that
     * data to GerenciadorParametros and rethrows. On success it selects the record for this
     * version and UF, computes and encrypts the digest, stores the record and writes it to
     * NOME_ARQUIVO.
     */
    public static void recuperaDadosIdentificacaoPAFECF(Componente componente, boolean recuperaArquivoLocal) throws Exception
    {
        String versaoP2K = ArquivoUtil.getVersaoPDV();
        // Drops the first seven characters, trims, then removes every dot: for example "Versao
        // 1.2.3" gives "1.2.3" and then "123". That value is sent to the service and is also
        // compared as a string in retornaLaudoVersao.
        versaoP2K = StringUtil.removeChar(versaoP2K.substring(7).trim(), '.');
        String ip = "";
        String porta = "";
        // Default of 45000 ms, kept when the parameter is missing or is not a number.
        long timeout = 45000L;

        try
        {
            timeout = Long.parseLong(ParametrosGeraisPDV.getDescricao(TIMEOUT).trim());
        }
        catch(Exception ex)
        {
            CSIDebug.println("AnalizadorIdentificacaoPAFECF :: recuperaDadosIdentificacaoPAFECF - TIMEOUT INVALIDO");
        }
        ip = ParametrosUploadTransacao.getDescricao(IP_PROCESSADOR_TRANSACOES).trim();
        porta = ParametrosUploadTransacao.getDescricao(PORTA_PROCESSADOR_TRANSACOES).trim();
	    CSIDebug.println("AnalizadorIdentificacaoPAFECF :: recuperaDadosIdentificacaoPAFECF :: ip " + ip);
	    CSIDebug.println("AnalizadorIdentificacaoPAFECF :: recuperaDadosIdentificacaoPAFECF :: porta " + porta);
	    String ufLojaCript = "";
        try
        {
            // The UF is sent encrypted; if encryption fails, the request goes out with an empty
            // string.
            ufLojaCript = UtilCriptografia.criptografar(componente.getConfiguracao().getLoja().getEndereco().getUF());
        }
        catch(ExcecaoCriptografia e)
        {
            CSIDebug.println(e);
        }
        MensagemConsultaIdentPAFECF msg = new MensagemConsultaIdentPAFECF(versaoP2K, ufLojaCript);
        RespostaConsultaIdentPAFECF resposta = null;
        try
		{
        	// Blocking call bounded by timeout; the reply is cast directly, so the service must
        	// answer with this response type.
        	resposta = (RespostaConsultaIdentPAFECF) SyncEnviaMensagem.enviaMensagemImediata(msg, new Servico(new Host(ip), porta), timeout);
        }
        catch(Exception e)
        {
        	// The local data, with its digest refreshed first, becomes the current data before the
        	// original exception is rethrown, so the caller still sees the failure.
        	if (recuperaArquivoLocal)
        	{
        		DadosIdentPAFECF dadosArquivo = recuperaDadosArquivoIdentificacaoPAFECFWindowsLinux(true,"Linux");
	        	try
	            { 
	                atualizaDadosCMOS(dadosArquivo );
	            }
	            catch (Exception ex)
	            {
	                CSIDebug.println(ex);
	            }
        	}
        	throw e;
        }
        // Map keyed by the encrypted version text, with records whose fields are also encrypted.
        TreeMap mapaDadosIdentPAFECF = resposta.getDadosIdentPAFECF();
        // The plain UF is used for matching, whereas the request carried the encrypted form.
        String ufLoja = componente.getConfiguracao().getLoja().getEndereco().getUF();
        DadosIdentPAFECF dados = retornaLaudoVersao(mapaDadosIdentPAFECF , versaoP2K , ufLoja);
        // When nothing matches, the file data is pushed and a message-less Exception signals that
        // the remote data was not used.
        if (dados == null && recuperaArquivoLocal)
        {
        	DadosIdentPAFECF dadosArquivo = recuperaDadosArquivoIdentificacaoPAFECFWindowsLinux(true,"Linux");
	        atualizaDadosCMOS(dadosArquivo );
        	throw new Exception();
        }
        
        // The digest is built from the chosen record, not from the file. It is then encrypted, so
        // CODIGO_MD5 is stored in the same encrypted form that atualizaArquivoIdentificacaoPAFECF
        // writes. GerenciadorParametros is updated before the file is written, so an IOException
        // from gravaArquivo leaves the new data already in place there.
        String md5 = geraMD5Executaveis(dados);   
        	
		md5 = UtilCriptografia.criptografar( md5 );
		dados.setCodAutenticacaoMD5(md5);
		atualizaDadosCMOS(dados);
		gravaArquivo(dados);		
    }

    /**
     * Hands dados, null included, to the GerenciadorParametros singleton and returns true once
     * that call returns. ExcecaoNaoLocal is swallowed and reported as false; any other exception
     * propagates.
     */
    public static boolean atualizaDadosCMOS( DadosIdentPAFECF dados )
    {
        CSIDebug.println("AnalizadorIdentificacaoPAFECF :: recuperaDadosIdentificacaoPAFECF :: INICIO");
        boolean atualizouDados = false;
        try
        {
            if (dados != null)
            {
                CSIDebug.println("AnalizadorIdentificacaoPAFECF :: atualizaDadosCMOS:: dados != null");
            }
            else
            {
                CSIDebug.println("AnalizadorIdentificacaoPAFECF :: atualizaDadosCMOS:: dados == null");
            }
            GerenciadorParametros.getMyInstance().setDadosIdentPAFECF(dados);
            atualizouDados = true;
        }
        catch(ExcecaoNaoLocal e)
        {}
        
		CSIDebug.println("AnalizadorIdentificacaoPAFECF :: atualizaDadosCMOS::Atualizou dados dos Dados PAFECF ? - " + atualizouDados);
		CSIDebug.println("AnalizadorIdentificacaoPAFECF :: atualizaDadosCMOS:: FIM");
		return atualizouDados;
    }
    
    
    /**
     * Recomputes the digest from the current file, encrypts it, and rewrites NOME_ARQUIVO with
     * that value in the CODIGO_MD5 line, keeping every other line. Throws FileNotFoundException
     * when the file is absent. The digest covers only the CNPJ, registration numbers, names,
     * report number and version fields, not CODIGO_MD5 itself, so rewriting that line does not
     * change the next digest.
     */
    public static void atualizaArquivoIdentificacaoPAFECF() throws Exception
    {
        File arquivo = new File(NOME_ARQUIVO);
        if (arquivo.exists())
        {
            // With null, the fields are read from NOME_ARQUIVO itself.
            String md5 = geraMD5Executaveis(null);   
        	
            md5 = UtilCriptografia.criptografar( md5 );
            CSIDebug.println("AnalizadorIdentificacaoPAFECF :: atualizaArquivoIdentificacaoPAFECF :: md5 criptografado " + md5);
            FileReader fr = null;
            BufferedReader br = null;

            String linhasArquivo = "";
            try
            {
                fr = new FileReader(NOME_ARQUIVO);
                br = new BufferedReader(fr);
                // Each kept line is rewritten with a "\n" ending, whatever separator the file
                // used.
                while (br.ready())
                {
                    String linha = br.readLine();
                    // Matching is by substring, so any line containing the key text anywhere is
                    // replaced by a fresh CODIGO_MD5 line.
                    if (linha.indexOf(AnalisadorIdentificacaoPAFECF.CODIGO_MD5) >= 0)
                    {
                        linhasArquivo = linhasArquivo + AnalisadorIdentificacaoPAFECF.CODIGO_MD5 + "=" + md5  + "\n";
                    }
                    else
                    {
                        linhasArquivo = linhasArquivo + linha + "\n";
                    }
                }
            }
            catch(Exception err)
            {
                // Read errors are only printed; the lines gathered before the error are still
                // written back below.
                err.printStackTrace();
            }
            finally
            {
                try
                {
                    if (br != null)
                    {
                        br.close();
                    }
                    if (fr != null)
                    {
                        br.close();
                    }
                }
                catch (IOException e)
                {
                }
            }
            try
            {
                // An empty result leaves the file untouched, and write errors are ignored.
                if (linhasArquivo.length() > 0)
                {
                    FileWriter fw = null;
                    fw = new FileWriter(NOME_ARQUIVO, false);
                    fw.write(linhasArquivo);
                    fw.flush();
                    fw.close();
                }
            }
            catch(IOException e)
            {
            }

        }
        else
        {
            throw new FileNotFoundException();
        }

    }

    
   /**
    * Keeps only the first line of the file named by
    * ValidacaoImpressoraFiscal.NOME_ARQUIVO_VALIDA_SEFAZ and appends, with no trailing newline,
    * the stored digest code. That code comes from cmos, or from NOME_ARQUIVO (read without
    * refreshing) when cmos holds no data. Later lines are dropped. Throws FileNotFoundException
    * when the file is absent.
    */
   public static void atualizarArquivoControleECFMD5(GerenciadorCMOS cmos) throws Exception
    {
        String nomeArquivo = ValidacaoImpressoraFiscal.NOME_ARQUIVO_VALIDA_SEFAZ;
        File arquivo = new File(nomeArquivo);
        if (arquivo.exists())
        {
    
            FileReader fr = null;
            BufferedReader br = null;

            String linhaArquivo = "";
            try
            {
                fr = new FileReader(nomeArquivo);
                br = new BufferedReader(fr);
                int ind = 0;
                while (br.ready())
                {
                    ind++;
                    String linha = br.readLine();
                    // Only the first line passes this test, so linhaArquivo holds that line plus
                    // "\n"; the loop still reads to the end.
                    if (ind < 2)
                    {
                    	linhaArquivo = linha + "\n";
                    }
                }
                DadosIdentPAFECF dados = null;
                if(cmos.getDadosIdentPAFECF() != null)
                {
                    dados = cmos.getDadosIdentPAFECF();
                }
                else
                {
                    dados = recuperaDadosArquivoIdentificacaoPAFECFWindowsLinux(false,"Linux");
                }
                // If this step throws, the catch below leaves linhaArquivo as the first line
                // alone, and that is still written back.
                linhaArquivo = linhaArquivo + dados.getCodAutenticacaoMD5();
            }
            catch(Exception err)
            {
                err.printStackTrace();
            }
            finally
            {
                try
                {
                    if (br != null)
                    {
                        br.close();
                    }
                    if (fr != null)
                    {
                        br.close();
                    }
                }
                catch (IOException e)
                {
                }
            }
            try
            {
                if (linhaArquivo.length() > 0)
                {
                    FileWriter fw = null;
                    fw = new FileWriter(nomeArquivo, false);
                    fw.write(linhaArquivo);
                    fw.flush();
                    fw.close();
                }
            }
            catch(IOException e)
            {
            }

        }
        else
        {
            throw new FileNotFoundException();
        }

    }

    /**
     * Command-line entry that turns on debug output, prints the digest built from NOME_ARQUIVO and
     * exits.
     */
    public static void main(String[] args) throws Exception {
        QGGravaCSIDebug.gravaDebug();
        System.out.println("MD5: " + geraMD5Executaveis(null));
        System.exit(0);
    }   
    
   
   
   
   /**
    * Writes the lines from preencherLinhasMD5 to ARQUIVO_MD5_TEMP, signs the file, and returns the
    * lowercase hex MD5 of the signed file, also caching it in md5Executaveis. With null dados the
    * fields come from NOME_ARQUIVO. Not-found, I/O and encryption failures are rethrown wrapped in
    * ExcecaoCriptografia; other exceptions propagate unchanged.
    */
   public static String geraMD5Executaveis( DadosIdentPAFECF dados ) throws Exception
   {
	   CSIDebug.println("AnalizadorIdentificacaoPAFECF :: geraMD5Executaveis :: INICIO");
	   File arquivoSaida = new File(ARQUIVO_MD5_TEMP);
       FileOutputStream fo = null;
       PrintWriter pw = null;
       try
       {
           fo = new FileOutputStream(arquivoSaida);
           pw = new PrintWriter(fo);
           VetorString linhas = preencherLinhasMD5( dados );
           for(int i = 0; i < linhas.tamanho(); i++)
           {
               // Lines are joined by "\n" with none after the last, and since the digest covers
               // the exact bytes, adding one would change it.
               if(i < linhas.tamanho() - 1)
               {
                   pw.print(linhas.buscaEm(i) + "\n");
               }
               else
               {
                   pw.print(linhas.buscaEm(i));
               }
           }
           // Closed before signing so that sign and the digest see the complete content; closing
           // again in finally has no effect.
           pw.close();
           fo.close();
           // Signing comes first, so the digest is taken of the file as it stands after sign
           // returns.
           AssinaturaDigitalSefaz.sign( arquivoSaida );
           String md5 = new String(Hex.encodeHex(UtilCriptografia.gerarMD5( arquivoSaida )));
           escreveDebug(arquivoSaida.getName() + "=" + md5);
           // The cache is updated only on success; a failure leaves the earlier value.
           md5Executaveis = md5;
           CSIDebug.println("AnalizadorIdentificacaoPAFECF :: geraMD5Executaveis :: FIM");
           return md5;
       }
       catch(FileNotFoundException e)
       {
           e.printStackTrace();
           CSIDebug.println(e);
           throw new ExcecaoCriptografia(e);
       }
       catch(IOException e)
       {
           e.printStackTrace();
           CSIDebug.println(e);
           throw new ExcecaoCriptografia(e);
       }
       catch(ExcecaoCriptografia e)
       {
           e.printStackTrace();
           CSIDebug.println(e);
           throw new ExcecaoCriptografia(e);
       }
       finally
       {
           try
           {
               if (pw != null)
               {
                   pw.close();
               }
               if (fo != null)
               {
                   fo.close();
               }
           }
           catch(IOException e)
           {
               e.printStackTrace();
               CSIDebug.println(e);
           }
       }
   }

    /**
     * Builds one N1 line, one N2 line, one N3 line for each executable that exists (in array
     * order) and an N9 trailer. When every value fits its width, N1 is 94 characters, N2 72, N3 84
     * and N9 36. Encrypted fields are decrypted first.
     */
    private static VetorString preencherLinhasMD5(DadosIdentPAFECF dados) throws Exception 
    {
    	CSIDebug.println("AnalizadorIdentificacaoPAFECF :: preencherLinhasMD5 :: INICIO");
        File[] arquivosExecutaveis = new File[6];
        arquivosExecutaveis[0] = new File( EXECUTAVEL_01 );
        arquivosExecutaveis[1] = new File( EXECUTAVEL_02 );
        arquivosExecutaveis[2] = new File( EXECUTAVEL_03 );
        arquivosExecutaveis[3] = new File( EXECUTAVEL_04 );
        arquivosExecutaveis[4] = new File( EXECUTAVEL_05 );
        arquivosExecutaveis[5] = new File( EXECUTAVEL_06 );
        DadosIdentPAFECF dadosIdent = null;
        if( dados != null)
        {
            dadosIdent = dados;
        }
        else
        {
            // Passing false is required: true would refresh the file through
            // atualizaArquivoIdentificacaoPAFECF, which calls geraMD5Executaveis and so returns
            // here again without end.
            dadosIdent = recuperaDadosArquivoIdentificacaoPAFECFWindowsLinux( false,"Linux" );
        }
        VetorString linhas = new VetorString();
        StringBuffer linha = new StringBuffer();
        CSIDebug.println("AnalizadorIdentificacaoPAFECF :: preencherLinhasMD5 :: preparando os dados.");
        String cnpj = "";
        // Only a null CNPJ is skipped; unlike the fields below, the text "null" is still
        // decrypted, and the result is not uppercased.
        if(dadosIdent.getCnpj() != null)
        {
        	cnpj = UtilCriptografia.decriptografar( dadosIdent.getCnpj() );
        }
        String inscEstadual = "";
        // The literal text "null", which gravaArquivo writes for null fields, is treated as empty
        // rather than decrypted.
        if (dadosIdent.getInscEstadualEmpDesenv() != null && !dadosIdent.getInscEstadualEmpDesenv().trim().equalsIgnoreCase("null"))
        {
        	inscEstadual = (UtilCriptografia.decriptografar( dadosIdent.getInscEstadualEmpDesenv() )).toUpperCase();
        }
        String inscMunicipal = "";
        if (dadosIdent.getInscMunicipalEmpDesenv() != null && !dadosIdent.getInscMunicipalEmpDesenv().trim().equalsIgnoreCase("null"))
        {
        	inscMunicipal = (UtilCriptografia.decriptografar( dadosIdent.getInscMunicipalEmpDesenv() )).toUpperCase();
        }
        String razaoSocial = "";
        if (dadosIdent.getRazaoSocial() != null && !dadosIdent.getRazaoSocial().trim().equalsIgnoreCase("null"))
        {
        	razaoSocial = (UtilCriptografia.decriptografar( dadosIdent.getRazaoSocial() )).toUpperCase();
        }
        String numeroLaudo = "";
        if (dadosIdent.getNumeroLaudo() != null && !dadosIdent.getNumeroLaudo().trim().equalsIgnoreCase("null"))
        {
        	numeroLaudo = (UtilCriptografia.decriptografar( dadosIdent.getNumeroLaudo() )).toUpperCase();
        }
        String nomeComercial = "";
        if (dadosIdent.getNomeComercial() != null && !dadosIdent.getNomeComercial().trim().equalsIgnoreCase("null"))
        {
        	nomeComercial = (UtilCriptografia.decriptografar( dadosIdent.getNomeComercial() )).toUpperCase();
        }
        String versao = "";
        if (dadosIdent.getVersao() != null && !dadosIdent.getVersao().trim().equalsIgnoreCase("null"))
        {
        	versao = (UtilCriptografia.decriptografar( dadosIdent.getVersao() )).toUpperCase();
        }
        
        CSIDebug.println("AnalizadorIdentificacaoPAFECF :: preencherLinhasMD5 :: vou preencher as linhas com os registros N1, N2, N3 e N9");
        linha.append( "N1" );
        // Numeric fields are filled with '0' using the flag true, and text fields with spaces
        // using false.
        linha.append( StringUtil.completaString( cnpj, 14, '0', true ) );
        linha.append( StringUtil.completaString( inscEstadual , 14, ' ', false ) );
        linha.append( StringUtil.completaString( inscMunicipal, 14, ' ', false ) );
        linha.append( StringUtil.completaString( razaoSocial, 50, ' ', false ) );
        linhas.inclui( linha.toString() );
        linha = new StringBuffer();
        linha.append( "N2" );
        linha.append( StringUtil.completaString( numeroLaudo, 10, ' ', false ) );
        linha.append( StringUtil.completaString( nomeComercial , 50, ' ', false ) );
        linha.append( StringUtil.completaString( versao, 10, ' ', false ) );
        linhas.inclui( linha.toString() );
        int contadorN3 = 0;
        for(int i = 0; i < arquivosExecutaveis.length; i++ )
        {
            // Missing files add no line and no count: if four of the six exist, contadorN3 is 4
            // and N9 ends with that count zero-filled to six characters.
            if( arquivosExecutaveis[ i ].exists() )
            {
                linha = new StringBuffer();
                linha.append( TIPO_REGISTRO_EXECUTAVEIS );
                // Only the file name is written, uppercased: "./altsa/OBREST.EXE" gives
                // "OBREST.EXE", and "./componente.jar" gives "COMPONENTE.JAR".
                linha.append( StringUtil.completaString( arquivosExecutaveis[i].getName().toUpperCase(), 50, ' ', false ) );
                // Uppercased here, unlike the lowercase overall digest that geraMD5Executaveis
                // returns.
                String md5 = new String(Hex.encodeHex(UtilCriptografia.gerarMD5( arquivosExecutaveis[i] )));
                linha.append( StringUtil.completaString( md5.toUpperCase(), 32, ' ', false ) );
                linhas.inclui( linha.toString() );
                contadorN3++;
            }
            else
            {
                escreveDebug("Arquivo " + arquivosExecutaveis[i].getName() + " nao existe!");
            }
            
        }
        // The trailer repeats the CNPJ and state registration from N1 and adds the number of N3
        // lines.
        linha = new StringBuffer();
        linha.append( "N9" );
        linha.append( StringUtil.completaString( cnpj, 14, '0', true ) );
        linha.append( StringUtil.completaString( inscEstadual, 14, ' ', false ) );
        linha.append( StringUtil.completaString( String.valueOf( contadorN3 ), 6, '0', true ) );
        linhas.inclui( linha.toString() );
        return linhas;
    }
    
    /**
     * Sends the message to standard output and to the debug log.
     */
    private static void escreveDebug(String t)
    {
        System.out.println( t );
        CSIDebug.println( "AnalizadorIdentificacaoPAFECF :: " + t );
    }
    
    /**
     * Returns "NAME=DIGEST" entries parsed from the N3 lines of ARQUIVO_MD5_TEMP, followed by
     * "MD5.TXT=" plus the overall digest. With a cached digest the temp file is not regenerated,
     * so it is read as it currently stands. If generation throws ExcecaoCriptografia, the last
     * entry ends in "null". Read errors are only logged, leaving the list partial or empty.
     */
    public static List recuperaLinhasMD5Executaveis() throws Exception 
    {
    	CSIDebug.println("AnalizadorIdentificacaoPAFECF :: recuperaLinhasMD5Executaveis :: INICIO");
        List listaMd5Executaveis = new ArrayList();
        String linhaMD5Geral = null;
        String nomeExecutavel = null;
        String md5Executavel = null;
        if(md5Executaveis == null)
        {
            try
        	{
	            linhaMD5Geral = geraMD5Executaveis(null);
        	}
            catch( ExcecaoCriptografia e1 )
            {
            	CSIDebug.println(e1);
            }
        }
        else
        {
            linhaMD5Geral = md5Executaveis;
        }   
        linhaMD5Geral = ARQUIVO_MD5_TEMP + "=" + linhaMD5Geral;

        FileReader fr = null;
        BufferedReader br = null;
        
        try
        {
            fr = new FileReader(ARQUIVO_MD5_TEMP);
            br = new BufferedReader(fr);
            while (br.ready())
            {
                String linha = br.readLine();
                if (linha.startsWith(TIPO_REGISTRO_EXECUTAVEIS))
                {
                    // substring(52, 84) takes the 32-character digest that follows the
                    // two-character prefix and the 50-character name field, and trim removes the
                    // padding.
                    nomeExecutavel = linha.substring(2, 51).trim();
                    md5Executavel = linha.substring(52, 84).trim();
                    listaMd5Executaveis.add(nomeExecutavel + "=" + md5Executavel);
                }
            }
            // The overall entry always comes after every N3 entry, and only when reading finished
            // without error.
            listaMd5Executaveis.add(linhaMD5Geral);
        }
        catch(Exception err)
        {
            err.printStackTrace();
            CSIDebug.println(err);
        }
        finally
        {
            try
            {
                if (br != null)
                {
                    br.close();
                }
                if (fr != null)
                {
                    br.close();
                }
            }
            catch (IOException e)
            {}
        }
        CSIDebug.println("AnalizadorIdentificacaoPAFECF :: recuperaLinhasMD5Executaveis :: md5Executaveis " + md5Executaveis);
        return listaMd5Executaveis;
    }
   
    public static void gravaArquivo(DadosIdentPAFECF dados) throws IOException
    {
        CSIDebug.println("AnalizadorIdentificacaoPAFECF :: gravaArquivo :: INICIO");
        FileWriter fw = null;
        fw = new FileWriter(NOME_ARQUIVO, false);
        String valores = "";
        valores = valores + "NUM_LAUDO=" + dados.getNumeroLaudo() + '\n';
        valores = valores + "CNPJ=" + dados.getCnpj() + '\n';
        valores = valores + "RAZAO_SOCIAL=" + dados.getRazaoSocial() + '\n';
        valores = valores + "ENDERECO_LINHA1=" + dados.getEnderecoLinha1() + '\n';
        if (dados.getEnderecoLinha2() != null )
        {
            valores = valores + "ENDERECO_LINHA2=" + dados.getEnderecoLinha2() + '\n';
        }
        if(dados.getEnderecoLinha3() != null)
        {
            valores = valores + "ENDERECO_LINHA3=" + dados.getEnderecoLinha3() + '\n';
        }
        if(dados.getEnderecoLinha4() != null)
        {
            valores = valores + "ENDERECO_LINHA4=" + dados.getEnderecoLinha4() + '\n';
        }
        valores = valores + "TELEFONE=" + dados.getTelefone() + '\n';
        valores = valores + "CONTATO=" + dados.getContato() + '\n';
        valores = valores + "NOME_COMERCIAL=" + dados.getNomeComercial() + '\n';
        valores = valores + "VERSAO=" + dados.getVersao() + '\n';
        valores = valores + "PRINCIPAL_EXE=" + dados.getPrincipalExecutavel() + '\n';
        valores = valores + "CODIGO_MD5=" + dados.getCodAutenticacaoMD5() + '\n';
        valores = valores + "OUTRO_EXE_MD5=" + dados.getOutrosArquivosMD5() + '\n';
        valores = valores + "COD_OUTRO_EXE_MD5=" + dados.getCodOutrosArquivosMD5() + '\n';
        valores = valores + "UF=" + dados.getUf() + '\n';
        valores = valores + "INSC_EST_EMP_DESENV=" + dados.getInscEstadualEmpDesenv() + '\n';
        valores = valores + "INSC_MUN_EMP_DESENV=" + dados.getInscMunicipalEmpDesenv() + '\n';
        valores = valores + "VERSAO_ER_PAF_ECF=" + dados.getVersaoPAFECF() + '\n';
        fw.write(valores);
        fw.flush();
        fw.close();
    }
    
    /**
     * Returns the record whose decrypted key is the greatest version not above versaoP2K and whose
     * decrypted UF contains ufPDV, or null. Comparison is lexicographic: with versaoP2K "123" and
     * keys "110", "120", "130", it keeps "110", replaces it with "120" and rejects "130". "99"
     * also counts as greater than "123". With ">=", a later entry of equal version replaces an
     * earlier one. Entries that fail to decrypt are printed and skipped.
     */
    public static DadosIdentPAFECF retornaLaudoVersao(TreeMap mapa, String versaoP2K, String ufPDV)
    {
        String valorAtual = "0";
        Iterator it = mapa.entrySet().iterator();
        Map.Entry e = null;
        DadosIdentPAFECF dadosRetorno = null;
        DadosIdentPAFECF dados = null;
        String chave = null;
        while (it.hasNext())
        {
            try
            {
                e = (Map.Entry) it.next();
                chave = (String) e.getKey();
                dados = (DadosIdentPAFECF) e.getValue();
                String uf = UtilCriptografia.decriptografar( dados.getUf() );
                String versao = UtilCriptografia.decriptografar( chave );
                if ((versaoP2K.compareTo(versao) >= 0) && (versao.compareTo(valorAtual) >= 0) && (uf.indexOf(ufPDV) >= 0))
                {
                    dadosRetorno = dados;
                    valorAtual = versao;
                }
            }
            catch(ExcecaoCriptografia e1)
            {
                e1.printStackTrace();
            }
            catch(Exception ex)
            {
                ex.printStackTrace();
            }
        }
        return dadosRetorno;
    }
    
    /**
     * Returns a new record with each field encrypted. Address lines are encrypted only when
     * non-null; every other field is passed to criptografar as it is.
     */
    public static DadosIdentPAFECF criptografaDados(DadosIdentPAFECF dados) throws ExcecaoCriptografia
    {
        DadosIdentPAFECF dadosCriptografado = new DadosIdentPAFECF();
        dadosCriptografado.setNumeroLaudo(UtilCriptografia.criptografar(dados.getNumeroLaudo()));
        dadosCriptografado.setCnpj(UtilCriptografia.criptografar(dados.getCnpj()));
        dadosCriptografado.setRazaoSocial(UtilCriptografia.criptografar(dados.getRazaoSocial()));
        if(dados.getEnderecoLinha1() != null)
        {
            dadosCriptografado.setEnderecoLinha1(UtilCriptografia.criptografar(dados.getEnderecoLinha1()));
        }
        if(dados.getEnderecoLinha2() != null)
        {
            dadosCriptografado.setEnderecoLinha2(UtilCriptografia.criptografar(dados.getEnderecoLinha2()));
        }
        if(dados.getEnderecoLinha3() != null)
        {
            dadosCriptografado.setEnderecoLinha3(UtilCriptografia.criptografar(dados.getEnderecoLinha3()));
        }
        if(dados.getEnderecoLinha4() != null)
        {
            dadosCriptografado.setEnderecoLinha4(UtilCriptografia.criptografar(dados.getEnderecoLinha4()));
        }
        dadosCriptografado.setTelefone(UtilCriptografia.criptografar(dados.getTelefone()));
        System.out.println("AnalisadorIdentificacaoPAFECF :: criptografaDados :: contato antes :: "+dados.getContato());
        dadosCriptografado.setContato(UtilCriptografia.criptografar(dados.getContato()));
        System.out.println("AnalisadorIdentificacaoPAFECF :: criptografaDados :: contato depois :: "+dadosCriptografado.getContato());
        System.out.println("AnalisadorIdentificacaoPAFECF :: criptografaDados :: contato de volta:: "+UtilCriptografia.decriptografar(dadosCriptografado.getContato()));
        
        dadosCriptografado.setNomeComercial(UtilCriptografia.criptografar(dados.getNomeComercial()));
        dadosCriptografado.setVersao(UtilCriptografia.criptografar(dados.getVersao()));
        dadosCriptografado.setPrincipalExecutavel(UtilCriptografia.criptografar(dados.getPrincipalExecutavel()));
        dadosCriptografado.setCodAutenticacaoMD5(UtilCriptografia.criptografar(dados.getCodAutenticacaoMD5()));
        dadosCriptografado.setOutrosArquivosMD5(UtilCriptografia.criptografar(dados.getOutrosArquivosMD5()));
        dadosCriptografado.setCodOutrosArquivosMD5(UtilCriptografia.criptografar(dados.getCodOutrosArquivosMD5()));
        dadosCriptografado.setUf(UtilCriptografia.criptografar(dados.getUf()));
        dadosCriptografado.setInscEstadualEmpDesenv(UtilCriptografia.criptografar(dados.getInscEstadualEmpDesenv()));
        dadosCriptografado.setInscMunicipalEmpDesenv(UtilCriptografia.criptografar(dados.getInscMunicipalEmpDesenv()));
        dadosCriptografado.setVersaoPAFECF(UtilCriptografia.criptografar(dados.getVersaoPAFECF()));
        return dadosCriptografado;
    }
    
    /**
     * Returns null when the file is absent; otherwise a list with one entry per line, partial if
     * reading fails midway.
     */
    public static List recuperaRelacaoNumerosSeriesECFs()
    {
        List retorno = null;
        File arquivo = new File(NOME_ARQUIVO_RELACAO_ECFS);
        if (arquivo.exists())
        {
            retorno = new ArrayList();
            FileReader fr = null;
            BufferedReader br = null;
            try 
            {
                fr = new FileReader(arquivo);
                br = new BufferedReader(fr);

                while(br.ready())
                {
                    String linha = br.readLine();
                    retorno.add(linha);
                }
                
            }
            catch(Exception err)
            {
                err.printStackTrace();
                CSIDebug.println(err);
            }
            finally
            {
                try
                {
                    if (br != null)
                    {
                        br.close();
                    }
                    if (fr != null)
                    {
                        br.close();
                    }
                }
                catch (IOException e)
                {
                }
                    
            }
        }
        return retorno;
    }
    
    /**
     * Optionally refreshes CODIGO_MD5 in the file first (a missing file or encryption error is
     * logged and parsing goes on), then builds a record from its KEY=value lines. Values are kept
     * as written, with no decryption. Keys not in the file leave their fields null, and with a
     * repeated key the last line wins.
     */
    public static DadosIdentPAFECF recuperaDadosArquivoIdentificacaoPAFECFWindowsLinux(boolean atualizaMD5, String so) throws Exception
    {
        
        CSIDebug.println("AnalisadorIdentificacaoPAFECF :: recuperaDadosArquivoIdentificacaoPAFECF :: INICIO");
        if(atualizaMD5)
        {
            try
            {
            	atualizaArquivoIdentificacaoPAFECF();
            }
            catch(FileNotFoundException e1)
            {
                e1.printStackTrace();
                CSIDebug.println(e1);
            }
            catch(ExcecaoCriptografia e1)
            {
                e1.printStackTrace();
                CSIDebug.println(e1);
            }
        }

        FileReader fr = null;
        BufferedReader br = null;
        DadosIdentPAFECF dadosIdent = new DadosIdentPAFECF();
        HashMap mapaDadoIdent = new HashMap();

        try
        {
            fr = new FileReader(NOME_ARQUIVO);
            br = new BufferedReader(fr);
            while(br.ready())
            {
                String linha = br.readLine();
                CSIDebug.println(linha);
                // A line with no "=", or an empty value such as "UF=" (split drops trailing empty
                // strings), yields one element, so the read fails and null is returned. For a
                // value containing "=", only the text before the next "=" is kept.
                String[] ChaveObjeto = linha.split("=");
                mapaDadoIdent.put(ChaveObjeto[0], ChaveObjeto[1]);
            }
        }
        catch(Exception err)
        {
            err.printStackTrace();
            CSIDebug.println(err);
            // Any read or parse failure returns null; the finally block still runs.
            return null;
        }
        finally
        {
            try
            {
                if (br != null)
                {
                    br.close();
                }
                if (fr != null)
                {
                    br.close();
                }
            }
            catch (IOException e)
            {
            }
                
        }

        String numLaudo = (String)mapaDadoIdent.get(AnalisadorIdentificacaoPAFECF.NUM_LAUDO);
        String cnpj = (String)mapaDadoIdent.get(AnalisadorIdentificacaoPAFECF.CNPJ);
        String razaoSocial = (String)mapaDadoIdent.get(AnalisadorIdentificacaoPAFECF.RAZAO_SOCIAL);
        String enderecoLinha1 = (String)mapaDadoIdent.get(AnalisadorIdentificacaoPAFECF.ENDERECO_LINHA1);
        String enderecoLinha2 = (String)mapaDadoIdent.get(AnalisadorIdentificacaoPAFECF.ENDERECO_LINHA2);
        String enderecoLinha3 = (String)mapaDadoIdent.get(AnalisadorIdentificacaoPAFECF.ENDERECO_LINHA3);
        String enderecoLinha4 = (String)mapaDadoIdent.get(AnalisadorIdentificacaoPAFECF.ENDERECO_LINHA4);
        String telefone = (String)mapaDadoIdent.get(AnalisadorIdentificacaoPAFECF.TELEFONE);
        String contato = (String)mapaDadoIdent.get(AnalisadorIdentificacaoPAFECF.CONTATO);
        String nomeComercial = (String)mapaDadoIdent.get(AnalisadorIdentificacaoPAFECF.NOME_COMERCIAL);
        String versao = (String)mapaDadoIdent.get(AnalisadorIdentificacaoPAFECF.VERSAO);
        String principalExe = (String)mapaDadoIdent.get(AnalisadorIdentificacaoPAFECF.PRINCIPAL_EXE);
        String codigoMD5 = (String)mapaDadoIdent.get(AnalisadorIdentificacaoPAFECF.CODIGO_MD5);
        String outroExeMD5 = (String)mapaDadoIdent.get(AnalisadorIdentificacaoPAFECF.OUTRO_EXE_MD5);
        String codigoOutroExeMD5 = (String)mapaDadoIdent.get(AnalisadorIdentificacaoPAFECF.COD_OUTRO_EXE_MD5);
        String uf = (String)mapaDadoIdent.get(AnalisadorIdentificacaoPAFECF.UF);
        String inscEstadualEmpDesenv = (String)mapaDadoIdent.get(AnalisadorIdentificacaoPAFECF.INSC_EST_EMP_DESENV);
        String inscMunicipalEmpDesenv = (String)mapaDadoIdent.get(AnalisadorIdentificacaoPAFECF.INSC_MUN_EMP_DESENV);
        String versaoPAFECF = (String)mapaDadoIdent.get(AnalisadorIdentificacaoPAFECF.VERSAO_ER_PAF_ECF);
        dadosIdent.setNumeroLaudo(numLaudo);
        dadosIdent.setCnpj(cnpj);
        dadosIdent.setRazaoSocial(razaoSocial);
        dadosIdent.setEnderecoLinha1(enderecoLinha1);
        dadosIdent.setEnderecoLinha2(enderecoLinha2);
        dadosIdent.setEnderecoLinha3(enderecoLinha3);
        dadosIdent.setEnderecoLinha4(enderecoLinha4);
        dadosIdent.setTelefone(telefone);
        dadosIdent.setContato(contato);
        dadosIdent.setNomeComercial(nomeComercial);
        dadosIdent.setVersao(versao);
        dadosIdent.setPrincipalExecutavel(principalExe);
        dadosIdent.setCodAutenticacaoMD5(codigoMD5);
        dadosIdent.setOutrosArquivosMD5(outroExeMD5);
        dadosIdent.setCodOutrosArquivosMD5(codigoOutroExeMD5);
        dadosIdent.setUf(uf);
        dadosIdent.setInscEstadualEmpDesenv(inscEstadualEmpDesenv);
        dadosIdent.setInscMunicipalEmpDesenv(inscMunicipalEmpDesenv);
        dadosIdent.setVersaoPAFECF(versaoPAFECF);
        return dadosIdent;
    }
 
 }
