/*
 * Maps a text file holding fixed-width records of type 210 into one extended Z closing transaction
 * (TransFechamentoZEstendida). identificaMapeador only checks whether any non-blank line starts
 * with 210. converte reads the whole file and passes every such line, together with an NSU cut
 * from the file name, to converteTipo210; it returns the transaction built from the last one.
 * converteTipo210 walks the line with a running offset, turns the amounts into two-decimal values,
 * groups the tax bases into nine rate totals and fills the fiscal data and the extra fields.
 * File-reading and parsing failures are logged through the shared LoggerOcorrenciaUpload instance
 * and rethrown as ExcecaoMapeamentoArquivo, with a code and, while parsing, the name of the field
 * in progress.
 */
package com.fensaro.components.sdi.frameworkexportacao;

import com.fensaro.info.constantes.ConfiguracoesEntradaSDI;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoAnoInvalido;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.datas.ExcecaoDiaInvalido;
import com.fensaro.info.datas.ExcecaoMesInvalido;
import com.fensaro.info.monitoramento.uploadTransacao.LoggerOcorrenciaUpload;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalImposto;
import com.fensaro.info.transacoes.operacional.DadosFiscaisComNumeroSerieECF;
import com.fensaro.info.transacoes.operacional.TotalDia;
import com.fensaro.info.transacoes.operacional.TotalImpostoExtensivel;
import com.fensaro.info.transacoes.operacional.TransFechamentoZ;
import com.fensaro.info.transacoes.operacional.TransFechamentoZEstendida;
import com.fensaro.info.usuarios.ExcecaoUsuarioInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.exceptions.sdi.ExcecaoMapeamentoArquivo;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.math.BigDecimal;

/**
 * The only instance state is the store code read at construction and the logger handle, so
 * converte keeps all parse state in locals, apart from the global CSIDebug.debug flag that it
 * changes and restores.
 */
public class MapArquivoTransacaoFechoZ implements IntMapArquivoTransacao {

    /**
     * Prefix for every field name stored in campoEmProcessamento, so error messages read like
     * "REGISTRO: 210 - CAMPO: MRNRED".
     */
    private static final String CAB_CAMPOS_210 = "REGISTRO: 210 - CAMPO: ";
    
    // Atributos ==============================================
    private String codigoLoja;

    /**
     * Placed between the record type and the field name in parse error messages, e.g.
     * laErroConvNumerica + "210" + this text + "REGISTRO: 210 - CAMPO: MRNRED".
     */
    String laCampoEmProcessamento = ", campo em processamento: ";

    /**
     * Log message for an IOException while reading or closing the file in converte; "::" and
     * getNomeClasse() are appended to it.
     */
    String laErroAbrArqConverte = "Excecao na abertura do arquivo no mapeamento do converte()";

    /**
     * Log message for when converte cannot open the file, answered with code SDIPIE39.
     */
    String laErroArqInexistenteConverte = "Excecao de arquivo nao existente no mapeamento do converte()";

    /**
     * This and the next two strings are the message prefixes for the three catch branches of
     * converteTipo210: number parse failures (SDIPIE37), offsets past the end of the line
     * (SDIPIE38) and any other exception.
     */
    String laErroConvNumerica = "Erro conversao numerica no log  ";

    String laErroDesconhecido = "Erro nao esperado no log ";

    String laErroLayout = "Erro provavel de layout no log ";
    
    String laErroObjJaExistenteConverte =
        "Excecao de objeto ja existente no converte()";

    // ver como chama a unica instancia do logger
    private LoggerOcorrenciaUpload lop = LoggerOcorrenciaUpload.getMyInstance();
    
    /**
     * A line is a Z closing record when it starts with these three characters, and converteTipo210
     * skips exactly these three before its first field.
     */
    public final static String TIPO_DADOS_FECHO_Z = "210";

    /**
     * Passed as the third argument of every addOcorrenciaErroMapeamento call in this class.
     */
    static final String NAO_DISPONIVEL = "ND";
    
    public MapArquivoTransacaoFechoZ() {
        super();
        // The store code is read once; getCodigoLoja returns this copy in every log entry, so the
        // value reported at construction time is the one used for the object's whole lifetime.
        this.codigoLoja = ClienteUpload.getCodigoLoja();
        
    }

    /**
     * Returns the transaction parsed from the last 210 line in the file, or null when the file has
     * none; blank lines and lines of other types are ignored. The NSU comes from the file name, so
     * a name shorter than eleven characters makes obtemNsuTransacao throw
     * StringIndexOutOfBoundsException, which none of the catches here handles.
     */
    public Transacao converte(String arquivo) throws ExcecaoMapeamentoArquivo {
    	TransFechamentoZ transFechoZ = null;
        FileReader fr = null;
        BufferedReader br = null;
        String linha;
        // Saved so that the finally block can put back the global debug flag after this call's
        // override.
        boolean oldCSIDebug = CSIDebug.debug;
        try {
        	try {
           	 // Turns debug output on for this call when the description of the Debug configuration
           	 // entry reads true, ignoring case; any other text turns it off, and a missing entry
           	 // leaves the current setting as it is.
           	 CSIDebug.debug = new Boolean(ConfiguracoesEntradaSDI.getConstante("Debug").getDescricao()).booleanValue();
           	} catch (ExcecaoObjetoInexistente e) {}
        	
            fr = new FileReader(arquivo);
            br = new BufferedReader(fr);
            while ((linha = br.readLine()) != null) {
//            	 verifica se a linha nao eh simplesmente vazia
                if (linha.trim().equals("")) {
                    continue;
                }
                // Every matching line is fully parsed and replaces the previous result, so with
                // several 210 lines only the last survives, while a malformed earlier one still
                // aborts the whole call.
                if (linha.startsWith(TIPO_DADOS_FECHO_Z)) { //comeca com 210
                	transFechoZ = converteTipo210(linha, obtemNsuTransacao(arquivo)); 
                } 
            }
            return transFechoZ;
            
        }
        catch (FileNotFoundException e) {
            // The failure is logged with the store code and then rethrown as SDIPIE39; read errors
            // below use SDIPIE40 and close errors use SDIPIE41.
            lop.addOcorrenciaErroMapeamento(
                null,
                getCodigoLoja(),
                NAO_DISPONIVEL, 
                laErroArqInexistenteConverte
                    + "::"
                    + getNomeClasse(),
                e);
            throw new ExcecaoMapeamentoArquivo("SDIPIE39", e);
        }
        catch (IOException e) {
            lop.addOcorrenciaErroMapeamento(
                null,
                getCodigoLoja(),
                NAO_DISPONIVEL,
                laErroAbrArqConverte + "::" + getNomeClasse(),
                e);
            throw new ExcecaoMapeamentoArquivo("SDIPIE40", e);
        }
        
        finally {
            // Closes the buffered reader before the FileReader it wraps; closing br already closes
            // fr, and closing a closed Reader again has no effect.
            try {
                if (br != null)
                    br.close();
                if (fr != null)
                    fr.close();
            }
            catch (IOException e) {
                lop.addOcorrenciaErroMapeamento(
                    null,
                    getCodigoLoja(),
                    NAO_DISPONIVEL,
                    laErroAbrArqConverte + "::" + getNomeClasse(),
                    e);
                throw new ExcecaoMapeamentoArquivo("SDIPIE41", e);
            }
            // Restored last so that the debug setting taken from configuration does not carry over
            // into later, unrelated calls.
            CSIDebug.debug = oldCSIDebug; 
        }
    }
    
    /**
     * Tells whether this mapper handles the file: true as soon as one non-blank line starts with
     * 210. Unlike converte, a missing or unreadable file is not an error here; it just yields
     * false and nothing is logged.
     */
    public boolean identificaMapeador(String nomeArquivo) {
    	CSIDebug.println(
    			"MapArquivoTransacaoFechoZ.identificaMapeador() - " +
    			"nomeArquivo:" + nomeArquivo); 
        boolean retorno = false;
        FileReader fr = null;
        BufferedReader br = null;
        String linha;
        try {
            fr = new FileReader(nomeArquivo);
            br = new BufferedReader(fr);
            while ((linha = br.readLine()) != null) {
                // verifica se a linha nao eh simplesmente vazia
                if (linha.trim().equals("")) {
                    continue;
                }
                if (linha.startsWith(TIPO_DADOS_FECHO_Z)) { //comeca com 210
                    // Stops at the first match, so the rest of the file is not read.
                    retorno = true;
                    break;
                }
            }

        }
        catch (FileNotFoundException e) {
        }
        catch (IOException e) {
        }
        finally {
            try {
                if (br != null)
                    br.close();
                if (fr != null)
                    fr.close();
            }
            catch (IOException e) {
            }
        }
        return retorno;
    }
    
    /**
     * Parses one fixed-width 210 record. Each field is cut with substring at the running offset
     * indice, which then grows by that field's width, so resizing or inserting a field shifts
     * every later one. Offsets: store 3-5, date 6-13, PDV 14-16, reductions 17-22, six skipped,
     * last coupon 29-34, twenty-two 11-character amounts 35-276, serial 277-291, first coupon
     * 292-297, six skipped, grand totals 304-316 and 317-329, eight skipped, CRO 338-340,
     * DocCancel 341-346, CodNatop 347-349, complement 350-351, series 352-354. A line needs at
     * least 355 characters.
     */
    private TransFechamentoZ converteTipo210(String linha, String nsuTransacao)
	    throws ExcecaoMapeamentoArquivo {
		
		TransFechamentoZEstendida transFechoZ = null;
		int indice = 0;
		// Set before each field is cut, so any failure reports the field being read; a failure
		// after the last field still reports that last name.
		String campoEmProcessamento = "";
		
		try { // DESCRICAO DO REGISTRO 210 ------------------------------------------------------------------
			 // Skips the three-character record type that converte already matched.
			 indice += 3;
			 
			 // REGISTRO 210 - CAMPO: MRFMPR - Numero da filial
			 campoEmProcessamento = CAB_CAMPOS_210 + "MRFMRP";
			 String mrfmpr = linha.substring(indice, indice+3); //posicao 4 a 6     codigo da loja
			 indice+=3;
			 
			 // The three-character store code is passed to StringUtil.completeStringZERO with
			 // length 4, and the result is given to the transaction as its store.
			 mrfmpr = StringUtil.completeStringZERO(mrfmpr, 4);
			 CSIDebug.println(
			 	"210 - Codigo da loja = [" + mrfmpr + "]");
			 
			 // REGISTRO 210 - CAMPO: MRDMOV - Data do movimento
			 campoEmProcessamento = CAB_CAMPOS_210 + "MRDMOV";
			 String mrdmov = linha.substring(indice, indice+8);//posicao 7 a 14 data no formato aaaammdd
			 indice+=8;
			 
			 // The eight characters are split as year (0-3), month (4-5) and day (6-7); non-digits
			 // raise NumberFormatException and so give code SDIPIE37.
			 int anoTrans = Integer.parseInt(mrdmov.substring(0,4));
			 int mesTrans = Integer.parseInt(mrdmov.substring(4,6));
			 int diaTrans = Integer.parseInt(mrdmov.substring(6));
			 
			 Data dtTrans = null;
             // Each invalid-part exception from Data is rethrown with that exception's own code
             // and the MRDMOV field name.
             try {            	
                 dtTrans = new Data (diaTrans,mesTrans,anoTrans);                 
             } catch (ExcecaoDiaInvalido e) {
                 throw new ExcecaoMapeamentoArquivo(
                         e.getCodigo(), "",campoEmProcessamento,e);
             } catch (ExcecaoMesInvalido e) {
                 throw new ExcecaoMapeamentoArquivo(
                         e.getCodigo(), "",campoEmProcessamento,e);                      
             } catch (ExcecaoAnoInvalido e) {
                 throw new ExcecaoMapeamentoArquivo(
                         e.getCodigo(), "",campoEmProcessamento,e);  
             }             
			 CSIDebug.println("210 - Data da transacao = [" + mrdmov + "]");

			 // REGISTRO 210 - CAMPO: MRNPDV - Numero do PDV
			 campoEmProcessamento = CAB_CAMPOS_210 + "MRNPDV";
			 String mrnpdv = linha.substring(indice, indice+3);
			 indice+=3;
			 
			 CSIDebug.println("210 - Numero do PDV = [" + mrnpdv + "]");
			 
			 // REGISTRO 210 - CAMPO:MRNRED - Quantidade de Reducoes
			 campoEmProcessamento = CAB_CAMPOS_210 + "MRNRED";
			 String mrnred = linha.substring(indice, indice+6);
			 indice+=6;
			 // Parsed with Integer.parseInt, so a field made of spaces fails with
			 // NumberFormatException and ends as SDIPIE37.
			 int numRed = Integer.parseInt(mrnred);
			 CSIDebug.println("210 - Numero de reducoes = [" + mrnred + "]");
			 
			 // Six characters (MRNLOJ) are skipped and never read.
			 indice+=6; // PULA MRNLOJ

			 // REGISTRO 210 - CAMPO:MRNCFI - Numero do ultimo cupom fiscal emitido
			 campoEmProcessamento = CAB_CAMPOS_210 + "MRNCFI";
			 String mrncfi = linha.substring(indice, indice+6);
			 indice+=6;
			 CSIDebug.println("210 - Numero do ultimo cupom fiscal = [" + mrncfi + "]");

			 // REGISTRO 210 - CAMPO:MRMDIA - Valor do movimento do dia
			 campoEmProcessamento = CAB_CAMPOS_210 + "MRMDIA";
			 String mrmdia = linha.substring(indice, indice+11); //11 inteiros (2 decimais)
			 indice+=11;
			 
			 // Amounts hold eleven digits with two implied decimals: "00000012345" divided by
			 // CSIBigDecimal.CEM at scale 2 gives 123.45.
			 CSIBigDecimal valorBruto = new CSIBigDecimal(mrmdia);
			 // divide o valor por cem para consertar as casas 
			 valorBruto = valorBruto.divide(CSIBigDecimal.CEM, 2, BigDecimal.ROUND_UNNECESSARY); 
             CSIDebug.println("210 - Valor do movimento do dia = [" + valorBruto + "]");

			 // REGISTRO 210 - CAMPO:MRDSCO - Valor de descontos 
			 campoEmProcessamento = CAB_CAMPOS_210 + "MRDSCO";
			 String mrdsco = linha.substring(indice, indice+11);
			 indice+=11;
			
			 CSIBigDecimal valorDesc = new CSIBigDecimal(mrdsco);
			 // Every amount uses the same scale 2 with ROUND_UNNECESSARY, so the digits read as a
			 // whole count of hundredths; a division that would need rounding fails, and
			 // exceptions with no catch of their own end in the generic catch at the bottom.
			 valorDesc = valorDesc.divide(CSIBigDecimal.CEM, 2, BigDecimal.ROUND_UNNECESSARY); 
             CSIDebug.println("210 - Valor de descontos = [" + valorDesc+ "]");	
			 
			 // REGISTRO 210 - CAMPO:MRCANC - Valor de cancelamentos
			 campoEmProcessamento = CAB_CAMPOS_210 + "MRCANC";
			 String mrcanc = linha.substring(indice, indice+11);
			 indice+=11;

			 CSIBigDecimal valorCanc = new CSIBigDecimal(mrcanc);
			 valorCanc = valorCanc.divide(CSIBigDecimal.CEM, 2, BigDecimal.ROUND_UNNECESSARY); 
             CSIDebug.println("210 - Valor de cancelamentos = [" + valorCanc+ "]");	 
			 
			 // REGISTRO 210 - CAMPO: mrVCon
			 campoEmProcessamento = CAB_CAMPOS_210 + "MRVCON";
			 // MRVCON and MRDSST are not part of the fiscal data; they go only to the extended
			 // transaction, through setMrVCon and setMrDsst.
			 String mrvcon = linha.substring(indice, indice+11);
			 indice+=11;
			 
			 CSIBigDecimal mrVCon = new CSIBigDecimal(mrvcon);
			 mrVCon = mrVCon.divide(CSIBigDecimal.CEM, 2, BigDecimal.ROUND_UNNECESSARY);
			 CSIDebug.println("210 - MR Val Con = [" + mrvcon + "]");
			 
			 // REGISTRO 210 - CAMPO: mrDsst
			 campoEmProcessamento = CAB_CAMPOS_210 + "MRDSST";
			 String mrdsst = linha.substring(indice, indice+11);
			 indice+=11;
			 
			 CSIBigDecimal mrDsst = new CSIBigDecimal(mrdsst);
			 mrDsst = mrDsst.divide(CSIBigDecimal.CEM, 2, BigDecimal.ROUND_UNNECESSARY);
			 CSIDebug.println("210 - MR Dsst = [" + mrdsst + "]");
			 
			 // REGISTRO 210 - CAMPO: MRINRB - Valor isento, nao trib, red
			 campoEmProcessamento = CAB_CAMPOS_210 + "MRINRB";
			 String mrinrb = linha.substring(indice, indice+11);
			 indice+=11;
			 
			 // MRINRB, the exempt and non-taxed amount, becomes the gross value of the zero-rate
			 // T0 total.
			 CSIBigDecimal valorIsentoNaoTrib = new CSIBigDecimal(mrinrb);
			 valorIsentoNaoTrib = valorIsentoNaoTrib.divide(CSIBigDecimal.CEM, 2, BigDecimal.ROUND_UNNECESSARY); 
			 CSIDebug.println("210 - Valor isento, nao trib, red = [" + mrinrb + "]");	
			 
			 // REGISTRO 210 - CAMPO: MRBC18 - Valor base de calculo para 18%
			 campoEmProcessamento = CAB_CAMPOS_210 + "MRBC18";
			 // Eight base and tax pairs follow, for 18, 25, 7, 12, 6.42, 10.39, 11 and 36 percent;
			 // each base feeds setValorBruto and each tax setValImpCalculado of the matching total
			 // built below, and the tax is used as read, never recomputed from base and rate.
			 String mrbc18 = linha.substring(indice, indice+11);
			 indice+=11;
			 
			 CSIBigDecimal valorBaseCalc18 = new CSIBigDecimal(mrbc18);
			 valorBaseCalc18 = valorBaseCalc18.divide(CSIBigDecimal.CEM, 2, BigDecimal.ROUND_UNNECESSARY); 
			 CSIDebug.println("210 - Valor base de calculo para 18% = [" + valorBaseCalc18 + "]");
			 
			 // REGISTRO 210 - CAMPO: MRICM1 - Valor do ICMS calculado para 18%
			 campoEmProcessamento = CAB_CAMPOS_210 + "MRICM1";
			 String mricm1 = linha.substring(indice, indice+11);
			 indice+=11;
			 
			 CSIBigDecimal valorIcms18 = new CSIBigDecimal(mricm1);
			 valorIcms18 = valorIcms18.divide(CSIBigDecimal.CEM, 2, BigDecimal.ROUND_UNNECESSARY); 
			 CSIDebug.println("210 - Valor do ICMS calculado para 18% = [" + valorIcms18 + "]");				 
			 
			 // REGISTRO 210 - CAMPO: MRBC25 - Valor base de calculo para 25%
			 campoEmProcessamento = CAB_CAMPOS_210 + "MRBC25";
			 String mrbc25 = linha.substring(indice, indice+11);
			 indice+=11;
			 
			 CSIBigDecimal valorBaseCalc25 = new CSIBigDecimal(mrbc25);
			 valorBaseCalc25 = valorBaseCalc25.divide(CSIBigDecimal.CEM, 2, BigDecimal.ROUND_UNNECESSARY); 
			 CSIDebug.println("210 - Valor base de calculo para 25% = [" + valorBaseCalc25 + "]");
			 
			 // REGISTRO 210 - CAMPO: MRICM2 - Valor do ICMS calculado para 25%
			 campoEmProcessamento = CAB_CAMPOS_210 + "MRICM2";
			 String mricm2 = linha.substring(indice, indice+11);
			 indice+=11;
			 
			 CSIBigDecimal valorIcms25 = new CSIBigDecimal(mricm2);
			 valorIcms25 = valorIcms25.divide(CSIBigDecimal.CEM, 2, BigDecimal.ROUND_UNNECESSARY); 
			 CSIDebug.println("210 - Valor do ICMS calculado para 25% = [" + valorIcms25 + "]");
			 
			 // REGISTRO 210 - CAMPO: MRBC07 - Valor base de calculo para 7%
			 campoEmProcessamento = CAB_CAMPOS_210 + "MRBC07";
			 String mrbc07 = linha.substring(indice, indice+11);
			 indice+=11;
			 
			 CSIBigDecimal valorBaseCalc07 = new CSIBigDecimal(mrbc07);
			 valorBaseCalc07 = valorBaseCalc07.divide(CSIBigDecimal.CEM, 2, BigDecimal.ROUND_UNNECESSARY); 
			 CSIDebug.println("210 - Valor base de calculo para 7% = [" + valorBaseCalc07  + "]");
			 
			 // REGISTRO 210 - CAMPO: MRICM3 - Valor do ICMS calculado para 7%
			 campoEmProcessamento = CAB_CAMPOS_210 + "MRICM3";
			 String mricm3 = linha.substring(indice, indice+11);
			 indice+=11;
			 
			 CSIBigDecimal valorIcms07 = new CSIBigDecimal(mricm3);
			 valorIcms07 = valorIcms07.divide(CSIBigDecimal.CEM, 2, BigDecimal.ROUND_UNNECESSARY); 
			 CSIDebug.println("210 - Valor do ICMS calculado para 7% = [" + valorIcms07 + "]");
			 
			 // REGISTRO 210 - CAMPO: MRBC12 - Valor base de calculo para 12%
			 campoEmProcessamento = CAB_CAMPOS_210 + "MRBC12";
			 String mrbc12 = linha.substring(indice, indice+11);
			 indice+=11;
			 
			 CSIBigDecimal valorBaseCalc12 = new CSIBigDecimal(mrbc12);
			 valorBaseCalc12 = valorBaseCalc12.divide(CSIBigDecimal.CEM, 2, BigDecimal.ROUND_UNNECESSARY); 
			 CSIDebug.println("210 - Valor base de calculo para 12% = [" + valorBaseCalc12 + "]");
			 
			 // REGISTRO 210 - CAMPO: MRICM4 - Valor do ICMS calculado para 12%
			 campoEmProcessamento = CAB_CAMPOS_210 + "MRICM4";
			 String mricm4 = linha.substring(indice, indice+11);
			 indice+=11;
			 
			 CSIBigDecimal valorIcms12 = new CSIBigDecimal(mricm4);
			 valorIcms12 = valorIcms12.divide(CSIBigDecimal.CEM, 2, BigDecimal.ROUND_UNNECESSARY); 
			 CSIDebug.println("210 - Valor do ICMS calculado para 12% = [" + valorIcms12 + "]");				 
			
			 // REGISTRO 210 - CAMPO: MRBC06 - Valor base de calculo para 6,42%
			 campoEmProcessamento = CAB_CAMPOS_210 + "MRBC06";
			 String mrbc06 = linha.substring(indice, indice+11);
			 indice+=11;
			 
			 CSIBigDecimal valorBaseCalc06 = new CSIBigDecimal(mrbc06);
			 valorBaseCalc06 = valorBaseCalc06.divide(CSIBigDecimal.CEM, 2, BigDecimal.ROUND_UNNECESSARY); 
			 CSIDebug.println("210 - Valor base de calculo para 6,42% = [" + valorBaseCalc06 + "]");
			 
			 // REGISTRO 210 - CAMPO: MRICM5 - Valor do ICMS calculado para 6,42%
			 campoEmProcessamento = CAB_CAMPOS_210 + "MRICM5";
			 String mricm5 = linha.substring(indice, indice+11);
			 indice+=11;
			 
			 CSIBigDecimal valorIcms06 = new CSIBigDecimal(mricm5);
			 valorIcms06 = valorIcms06.divide(CSIBigDecimal.CEM, 2, BigDecimal.ROUND_UNNECESSARY); 
			 CSIDebug.println("210 - Valor do ICMS calculado para 6,42% = [" + valorIcms06 + "]");				
					
			 // REGISTRO 210 - CAMPO: MRBC10 - Valor base de calculo para 10,39%
			 campoEmProcessamento = CAB_CAMPOS_210 + "MRBC10";
			 String mrbc10 = linha.substring(indice, indice+11);
			 indice+=11;
			 
			 CSIBigDecimal valorBaseCalc10 = new CSIBigDecimal(mrbc10);
			 valorBaseCalc10 = valorBaseCalc10.divide(CSIBigDecimal.CEM, 2, BigDecimal.ROUND_UNNECESSARY); 
			 CSIDebug.println("210 - Valor base de calculo para 10,39% = [" + valorBaseCalc10 + "]");
						 
			 // REGISTRO 210 - CAMPO: MRICM6 - Valor do ICMS calculado para 10,39%
			 campoEmProcessamento = CAB_CAMPOS_210 + "MRICM6";
			 String mricm6 = linha.substring(indice, indice+11);
			 indice+=11;
			 
			 CSIBigDecimal valorIcms10 = new CSIBigDecimal(mricm6);
			 valorIcms10 = valorIcms10.divide(CSIBigDecimal.CEM, 2, BigDecimal.ROUND_UNNECESSARY); 
			 CSIDebug.println("210 - Valor do ICMS calculado para 10,39% = [" + valorIcms10 + "]");	
			 
			 // REGISTRO 210 - CAMPO: MRBC11 - Valor base de calculo para 11%
			 campoEmProcessamento = CAB_CAMPOS_210 + "MRBC11";
			 String mrbc11 = linha.substring(indice, indice+11);
			 indice+=11;
			 
			 CSIBigDecimal valorBaseCalc11 = new CSIBigDecimal(mrbc11);
			 valorBaseCalc11 = valorBaseCalc11.divide(CSIBigDecimal.CEM, 2, BigDecimal.ROUND_UNNECESSARY); 
			 CSIDebug.println("210 - Valor base de calculo para 11% = [" + valorBaseCalc11 + "]");
			
			 // REGISTRO 210 - CAMPO: MRICM7 - Valor do ICMS calculado para 11%
			 campoEmProcessamento = CAB_CAMPOS_210 + "MRICM7";
			 String mricm7 = linha.substring(indice, indice+11);
			 indice+=11;
			 
			 CSIBigDecimal valorIcms11 = new CSIBigDecimal(mricm7);
			 valorIcms11 = valorIcms11.divide(CSIBigDecimal.CEM, 2, BigDecimal.ROUND_UNNECESSARY); 
			 CSIDebug.println("210 - Valor do ICMS calculado para 11% = [" + valorIcms11 + "]");	
				
			// REGISTRO 210 - CAMPO: MRBC36 - Valor base de calculo para 36%
			 campoEmProcessamento = CAB_CAMPOS_210 + "MRBC36";
			 String mrbc36 = linha.substring(indice, indice+11);
			 indice+=11;
			 
			 CSIBigDecimal valorBaseCalc36 = new CSIBigDecimal(mrbc36);
			 valorBaseCalc36 = valorBaseCalc36.divide(CSIBigDecimal.CEM, 2, BigDecimal.ROUND_UNNECESSARY); 
			 CSIDebug.println("210 - Valor base de calculo para 36% = [" + valorBaseCalc36 + "]");		
			 
			 // REGISTRO 210 - CAMPO: MRICM8 - Valor do ICMS calculado para 36%
			 campoEmProcessamento = CAB_CAMPOS_210 + "MRICM8";
			 String mricm8 = linha.substring(indice, indice+11);
			 indice+=11;
			 
			 CSIBigDecimal valorIcms36 = new CSIBigDecimal(mricm8);
			 valorIcms36 = valorIcms36.divide(CSIBigDecimal.CEM, 2, BigDecimal.ROUND_UNNECESSARY); 
			 CSIDebug.println("210 - Valor do ICMS calculado para 36% = [" + valorIcms36 + "]");		 
			 
			 // REGISTRO 210 - CAMPO: MRNSER - Numero de serie do PDV
			 campoEmProcessamento = CAB_CAMPOS_210 + "MRNSER";
			 // Fifteen characters kept as text, spaces included; they become the ECF serial
			 // number.
			 String mrnser = linha.substring(indice, indice+15);
			 indice+=15;
			 
			 CSIDebug.println("210 - Numero de serie do PDV = [" + mrnser + "]");		
				
			// REGISTRO 210 - CAMPO: MRNORI - Numero sequencial inicial
			 campoEmProcessamento = CAB_CAMPOS_210 + "MRNORI";
			 // MRNORI becomes the start-of-day coupon, and MRNCFI, read earlier, the end-of-day
			 // coupon.
			 String mrnori = linha.substring(indice, indice+6);
			 indice+=6;			 
			 CSIDebug.println("210 - Numero sequencial inicial = [" + mrnori + "]");		
			 
			 // Six characters skipped and never read.
			 indice+=6; // campo nao utilizado
			 			 
			 // REGISTRO 210 - CAMPO: MRGIVA - GT anterior
			 campoEmProcessamento = CAB_CAMPOS_210 + "MRGIVA";
			 String mrgiva = linha.substring(indice, indice+13);
			 indice+=13;			 
			 // The grand totals hold thirteen digits with two implied decimals, e.g.
			 // "0000001234567" becomes 12345.67.
			 CSIBigDecimal gtAnterior = new CSIBigDecimal(mrgiva);
			 gtAnterior = gtAnterior.divide(CSIBigDecimal.CEM, 2, BigDecimal.ROUND_UNNECESSARY); 
			 CSIDebug.println("210 - GT anterior = [" + gtAnterior + "]");		
				
			// REGISTRO 210 - CAMPO: MRGIVF - GT final
			 campoEmProcessamento = CAB_CAMPOS_210 + "MRGIVF";
			 String mrgivf = linha.substring(indice, indice+13);
			 indice+=13;			 
			 CSIBigDecimal gtFinal = new CSIBigDecimal(mrgivf);
			 gtFinal = gtFinal.divide(CSIBigDecimal.CEM, 2, BigDecimal.ROUND_UNNECESSARY); 
			 CSIDebug.println("210 - GT final = [" + gtFinal + "]");
			 
			 // Eight characters of date are skipped; the transaction date comes only from MRDMOV.
			 indice+=8; //data 
			 
			 // CRO
			 campoEmProcessamento = CAB_CAMPOS_210 + "CRO";
			 String croStr = linha.substring(indice, indice+3);
			 // CRO, DocCancel, CodNatop and its complement must be all digits; DocCancel is parsed
			 // as a long.
			 int cro = Integer.parseInt(croStr);
			 indice+=3;
			 
			 // DocCancel
			 campoEmProcessamento = CAB_CAMPOS_210 + "DOCCANCEL";
			 long docCancel = Long.parseLong(linha.substring(indice, indice+6));
			 indice+=6;
			 
			 // CodNatop
			 campoEmProcessamento = CAB_CAMPOS_210 + "CODNATOP";
			 int codNatop = Integer.parseInt(linha.substring(indice, indice+3));
			 indice+=3;
			 
			 // CodNatopCompl
			 campoEmProcessamento = CAB_CAMPOS_210 + "CODNATOPCOMPL";
			 int codNatopCompl = Integer.parseInt(linha.substring(indice, indice+2));
			 indice+=2;
			 
			 // Série
			 campoEmProcessamento = CAB_CAMPOS_210 + "SERIE";
			 // The series is kept as its raw three characters.
			 String serie = linha.substring(indice, indice+3);
			 indice+=3;
			        					
			 // The record carries no customer count or change fund, so the transaction gets 0 and
			 // CSIBigDecimal.ZERO for these.
			 int totalClientes = 0;
			 
			 CSIBigDecimal fundoTroco = CSIBigDecimal.ZERO;
			
			 TotalDia td = new TotalDia();
			 
			 // Gathers one TotalImpostoExtensivel per rate; nine are added, each with its own type
			 // code.
			 ConjuntoTotalImposto conjTotImp = new ConjuntoTotalImposto();
			 
			 // T0
			 TotalImpostoExtensivel ti00 = new TotalImpostoExtensivel();
			 // Failures of setTipoImposto or of inclui (duplicate type) here and in the blocks
			 // below are only printed, so the record is still mapped, possibly without that total.
			 try {
				 ti00.setTipoImposto("T0");
			 } catch (ExcecaoStringInvalido e) {
                CSIDebug.println(e);
				e.printStackTrace();
			 }
			 // T0 gets rate 0 and computed tax 0; only its gross comes from the record.
			 ti00.setValorPercentual(new CSIBigDecimal("0.00"));
			 ti00.setValorBruto(valorIsentoNaoTrib); //valor isento e nao tributado
			 ti00.setValImpCalculado(new CSIBigDecimal("0.00"));
			 try {
				 conjTotImp.inclui(ti00);
			 } catch (ExcecaoObjetoJaExistente e) {
                CSIDebug.println(e);
				e.printStackTrace();
			 }			 
			 			 
			 // T18
			 TotalImpostoExtensivel ti18 = new TotalImpostoExtensivel();
			 try {
				 ti18.setTipoImposto("T18");
			 } catch (ExcecaoStringInvalido e) {
                CSIDebug.println(e);
				e.printStackTrace();
			 }
			 ti18.setValorPercentual(new CSIBigDecimal("18.00"));
			 ti18.setValorBruto(valorBaseCalc18);
			 ti18.setValImpCalculado(valorIcms18);
			 try {
				 conjTotImp.inclui(ti18);
			 } catch (ExcecaoObjetoJaExistente e) {
                CSIDebug.println(e);
				e.printStackTrace();
			 }			 
			 
			 // T25
			 TotalImpostoExtensivel ti25 = new TotalImpostoExtensivel();
			 try {
				 ti25.setTipoImposto("T25");
			 } catch (ExcecaoStringInvalido e) {
                CSIDebug.println(e);
				e.printStackTrace();
			 }
			 ti25.setValorPercentual(new CSIBigDecimal("25.00"));
			 ti25.setValorBruto(valorBaseCalc25);
			 ti25.setValImpCalculado(valorIcms25);
			 try {
				 conjTotImp.inclui(ti25);
			 } catch (ExcecaoObjetoJaExistente e) {
                CSIDebug.println(e);
				e.printStackTrace();
			 }			 
			 
			 // T7
			 TotalImpostoExtensivel ti07 = new TotalImpostoExtensivel();
			 try {
				 ti07.setTipoImposto("T7");
			 } catch (ExcecaoStringInvalido e) {
                CSIDebug.println(e);
                e.printStackTrace();
			 }
			 ti07.setValorPercentual(new CSIBigDecimal("7.00"));
			 ti07.setValorBruto(valorBaseCalc07);
			 ti07.setValImpCalculado(valorIcms07);
			 try {
				 conjTotImp.inclui(ti07);
			 } catch (ExcecaoObjetoJaExistente e) {
                CSIDebug.println(e);
				e.printStackTrace();
			 }			 
			 
			 // T12
			 TotalImpostoExtensivel ti12 = new TotalImpostoExtensivel();
			 try {
				 ti12.setTipoImposto("T12");
			 } catch (ExcecaoStringInvalido e) {
                CSIDebug.println(e);
				e.printStackTrace();
			 }
			 ti12.setValorPercentual(new CSIBigDecimal("12.00"));
			 ti12.setValorBruto(valorBaseCalc12);
			 ti12.setValImpCalculado(valorIcms12);
			 try {
				 conjTotImp.inclui(ti12);
			 } catch (ExcecaoObjetoJaExistente e) {
                CSIDebug.println(e);
				e.printStackTrace();
			 }			 
			 
			 // T6
			 TotalImpostoExtensivel ti06 = new TotalImpostoExtensivel();
			 try {
				 ti06.setTipoImposto("T6");
			 } catch (ExcecaoStringInvalido e) {
                CSIDebug.println(e);
				e.printStackTrace();
			 }
			 // The type codes T6 and T10 stand for the rates 6.42 and 10.39; only the code is a
			 // whole number.
			 ti06.setValorPercentual(new CSIBigDecimal("6.42"));
			 ti06.setValorBruto(valorBaseCalc06);
			 ti06.setValImpCalculado(valorIcms06);
			 try {
				 conjTotImp.inclui(ti06);
			 } catch (ExcecaoObjetoJaExistente e) {
                CSIDebug.println(e);
				e.printStackTrace();
			 }			 
			 
			 // T10
			 TotalImpostoExtensivel ti10 = new TotalImpostoExtensivel();
			 try {
				 ti10.setTipoImposto("T10");
			 } catch (ExcecaoStringInvalido e) {
                CSIDebug.println(e);
				e.printStackTrace();
			 }
			 ti10.setValorPercentual(new CSIBigDecimal("10.39"));
			 ti10.setValorBruto(valorBaseCalc10);
			 ti10.setValImpCalculado(valorIcms10);
			 try {
				 conjTotImp.inclui(ti10);
			 } catch (ExcecaoObjetoJaExistente e) {
                CSIDebug.println(e);
				e.printStackTrace();
			 }			 
			 
			 // T11
			 TotalImpostoExtensivel ti11 = new TotalImpostoExtensivel();
			 try {
				 ti11.setTipoImposto("T11");
			 } catch (ExcecaoStringInvalido e) {
                CSIDebug.println(e);
				e.printStackTrace();
			 }
			 ti11.setValorPercentual(new CSIBigDecimal("11.00"));
			 ti11.setValorBruto(valorBaseCalc11);
			 ti11.setValImpCalculado(valorIcms11);
			 try {
				 conjTotImp.inclui(ti11);
			 } catch (ExcecaoObjetoJaExistente e) {
                CSIDebug.println(e);
				e.printStackTrace();
			 }			 
			 
			 // T36
			 TotalImpostoExtensivel ti36 = new TotalImpostoExtensivel();
			 try {
				 ti36.setTipoImposto("T36");
			 } catch (ExcecaoStringInvalido e) {
                CSIDebug.println(e);
				e.printStackTrace();
			 }
			 ti36.setValorPercentual(new CSIBigDecimal("36.00"));
			 ti36.setValorBruto(valorBaseCalc36);
			 ti36.setValImpCalculado(valorIcms36);
			 try {
				 conjTotImp.inclui(ti36);
			 } catch (ExcecaoObjetoJaExistente e) {
                CSIDebug.println(e);
				e.printStackTrace();
			 }
			 
			 // The tax set is attached to the day total before the transaction is built from it.
			 td.setTotaisImposto(conjTotImp);
			 
			 // Holds the reduction count, coupon range, gross, discount and cancellation amounts,
			 // ECF serial and both grand totals.
			 DadosFiscaisComNumeroSerieECF df = new DadosFiscaisComNumeroSerieECF();
			 df.setQtdeReducoesDia(numRed);
			 df.setCupomInicioDia(mrnori);
			 df.setCupomFinalDia(mrncfi);
			 df.setVendaBruta(valorBruto);
			 df.setTotalValorDescontoDia(valorDesc);
			 df.setTotalValorCancelado(valorCanc);
			 df.setNumeroSerieECF(mrnser);
			 df.setGtDiaAnterior(gtAnterior);
			 df.setGtDia(gtFinal);
				 
			try {
		     // The NSU from the file name must parse as an int; a non-numeric one raises
		     // NumberFormatException, which is caught at the bottom as SDIPIE37 while
		     // campoEmProcessamento still names SERIE.
		     transFechoZ = new TransFechamentoZEstendida(Integer.parseInt(nsuTransacao ), mrnpdv, dtTrans,
			 		totalClientes, td, df, fundoTroco, mrfmpr);
		     
		     // insere os novos campos
		     transFechoZ.setCro(cro);
		     transFechoZ.setMrVCon(mrVCon);
		     transFechoZ.setMrDsst(mrDsst);
		     transFechoZ.setDocCancel(docCancel);
		     transFechoZ.setCodNatop(codNatop);
		     transFechoZ.setCodNatopCompl(codNatopCompl);
		     transFechoZ.setSerie(serie);
			} catch (ExcecaoDataInvalida e) {
				// An invalid date or store/PDV value rejected by the constructor is rethrown with
				// the source exception's code and a fixed field label, not campoEmProcessamento.
				throw new ExcecaoMapeamentoArquivo(e.getCodigo(),
                        "",                        
                        CAB_CAMPOS_210 + "DATA",
                        e);
            } catch (ExcecaoStringInvalido e) {
                throw new ExcecaoMapeamentoArquivo(e.getCodigo(),
                        "",                        
                        CAB_CAMPOS_210 + "CODFIL / PDV",
                        e);
            } catch (ExcecaoUsuarioInvalido e) {
                // ExcecaoUsuarioInvalido is only printed; if the constructor raised it,
                // transFechoZ stays null and null is returned.
                CSIDebug.println(e);
				e.printStackTrace();
            }
		 
        } catch (NumberFormatException e) {
            // Each of the three branches logs the failure with the field in progress and then
            // rethrows: SDIPIE37 for number parsing, SDIPIE38 for a line too short for the layout,
            // and a generic code for anything else.
            String mensagem = laErroConvNumerica + TIPO_DADOS_FECHO_Z + laCampoEmProcessamento
            	+ campoEmProcessamento;
            
            lop.addOcorrenciaErroMapeamento(
                null,
                getCodigoLoja(),
                NAO_DISPONIVEL,
                mensagem,
                e);
            
            throw new ExcecaoMapeamentoArquivo("SDIPIE37",
                    "",
					campoEmProcessamento,
					e);
        } catch (IndexOutOfBoundsException e) {
            // A StringIndexOutOfBoundsException from substring lands here, so a truncated line is
            // reported as a layout error naming the first field that did not fit.
            String mensagem = laErroLayout + TIPO_DADOS_FECHO_Z + laCampoEmProcessamento
                + campoEmProcessamento;
            
            lop.addOcorrenciaErroMapeamento(
                null,
                getCodigoLoja(),
                NAO_DISPONIVEL,
                mensagem,
                e);
            
            throw new ExcecaoMapeamentoArquivo("SDIPIE38",
                    "",
                    campoEmProcessamento,
                    e);
        } catch (Exception e) {
            
            // Any other exception, runtime or checked, is mapped to the generic code EXCECAO DE
            // MAPEAMENTO.
            String mensagem = laErroDesconhecido + TIPO_DADOS_FECHO_Z + laCampoEmProcessamento
            	+ campoEmProcessamento;
            
            lop.addOcorrenciaErroMapeamento(
                null,
                getCodigoLoja(),
                NAO_DISPONIVEL,
                mensagem,
                e);
            
            throw new ExcecaoMapeamentoArquivo("EXCECAO DE MAPEAMENTO",
                    "",
                    campoEmProcessamento,
                    e);
        }
		 
		 // Reached after a successful parse, or after an ExcecaoUsuarioInvalido was only printed.
		 return transFechoZ;
	}
	
    /**
     * Obtem o valor do numero do NSU da transacao do nome do arquivo 
     * mapeado.
     */
    private String obtemNsuTransacao(String nomeArquivo) {
        // Takes the seven characters before the last four: for a name ending in "0001234.txt" it
        // returns "0001234". The last four characters are dropped whatever they are, and a name
        // shorter than eleven characters throws StringIndexOutOfBoundsException.
        String nsuTrans = nomeArquivo.substring(nomeArquivo.length() - 11, nomeArquivo.length() - 4);
        return nsuTrans;
	}
	    
	/**
	 * Store code captured in the constructor, reported in every log entry.
	 */
	public String getCodigoLoja() {
		return this.codigoLoja;
	}
	
	/**
	 * Fixed class label appended after "::" in the file error messages of converte.
	 */
	public String getNomeClasse() {
		return ("MapArquivoTransacaoFechoZ");
	}
}
