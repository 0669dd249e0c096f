/*
 * Prints a customer's installment statement or sends boleto data to a print server for the
 * point-of-sale terminal, depending on the option stored in CMOS. Option 1 sends each contract
 * that has installments as XML over TCP. Option 2 fills dictionary fields and prints the statement
 * on either the fiscal printer or the non-fiscal printer through a script. The rest of the class
 * builds and checks a fixed-width request header for an external authorizer, keeps a per-terminal
 * sequence number in a file, and parses limit amounts out of an authorizer reply.
 * montaCabecalhoALTSA stores the store, terminal and request codes in instance fields, and
 * validaConsistenciaRespostaAutorizador compares a reply against them, so a header must be built
 * before a reply is validated.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.DadosClienteCrediario;
import com.fensaro.components.cmos.pos.DadosExtratoBoleto;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.devices.ImpressoraFiscal;
import com.fensaro.devices.ImpressoraNaoFiscal;
import com.fensaro.devices.urano.ImpressoraFiscalUranoLogger2;
import com.fensaro.info.constantes.ConstantesComponentes;
import com.fensaro.info.constantes.Mensagens;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.parametros.GerenciadorImpressaoExtrato;
import com.fensaro.info.pedido.PedidoExtensivel;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.communication.Host;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.access.ConectorTCPIP;
import com.fensaro.services.communication.access.ExcecaoConexaoNaoEstabelecida;
import com.fensaro.services.dictionaries.CampoArray;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.CampoComposto;
import com.fensaro.services.dictionaries.ConjuntoCampo;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoAutorizadorExternoOff;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.ParseTransaction.TraceLayoutTransaction;
import com.fensaro.util.StringUtil;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;

import org.jdom.Document;
import org.jdom.output.XMLOutputter;

/**
 * Runs as one micro-operation step. The instance fields loja, pdv and codSolicitacao hold the
 * codes of the last header this instance built, and reply validation reads them back.
 */
public class MicEmissaoExtratoBoleto extends MicroOperacao
{	
	/**
	 * Name of the print script passed to the non-fiscal printer. emiteExtratoBoleto also compares
	 * the script name against it to decide whether to add the separator rule and the terminal/date
	 * footer.
	 */
	private static final String EXTRATO = "extrato.txt";
	
	/**
	 * Three-digit request code written into the last header built.
	 * validaConsistenciaRespostaAutorizador requires the reply to carry the same code at
	 * characters 19 to 22.
	 */
	private String codSolicitacao;
	
    /**
     * Connection timeout in milliseconds. It stays 5000 unless inicializaConexao or emiteBoleto
     * parse TIME_OUT_CONSULTA_AUTORIZADOR_EXTERNO. A failed parse keeps whatever value the field
     * already held.
     */
    protected int time_out_consulta = 5000;
    
    /**
     * Terminal number as taken into the last header: the last three characters when it is longer
     * than two, otherwise the configured value, which is zero-padded only when appended or
     * compared.
     */
    private String pdv;
    
    /**
     * Store code from the last header built. The five-argument header builder stores it
     * zero-padded to four digits. The three-argument one stores it as configured and pads only the
     * text it appends.
     */
    private String loja;
    
    public String getCodSolicitacao() {
		return codSolicitacao;
	}

	public void setCodSolicitacao(String codSolicitacao) {
		this.codSolicitacao = codSolicitacao;
	}

	public String getLoja() {
		return loja;
	}

	public void setLoja(String loja) {
		this.loja = loja;
	}

	public String getPdv() {
		return pdv;
	}

	public void setPdv(String pdv) {
		this.pdv = pdv;
	}

	boolean imprimeReduzidoFormaExtratoCartaoPernambucanas = false;

    
    /**
     * Entry point of the step. It returns emiteBoleto's code for option 1 and 0 after a statement
     * print for option 2. It returns 2 in these cases: the component is not a PDV, the display
     * fails, the extract data is null, the option is neither 1 nor 2, a dictionary field is
     * missing, or the non-fiscal print still fails after its retries.
     */
    public int processa(Componente componente,EventoTransicaoEstado evento,ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal
    {
    	CSIDebug.println("MicEmissaoExtratoBoleto :: processa :: IN\u00cdCIO");
    	ControladorPerifericos control = componente.getPerifericos();
    	GerenciadorCMOS cmos = (GerenciadorCMOS)control.getCmos();	
    	// Local variable that shadows the pdv field. Only the dictionary is taken from it.
    	PDV pdv = null;
    	Dicionario dic = null;
        GerenciadorImpressoraPDV impFiscal = null;
        boolean imprimeExtratoNaFiscal = false;
        ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();
        try
        {
            try
            {
                // The fiscal-printer parameter is read only when CAIXA_RECEBIMENTO is not true.
                // Boolean parsing gives true only for the text true, in any letter case. A
                // missing, null or different value therefore keeps printing on the non-fiscal
                // printer.
                if (!new Boolean(ParametrosGeraisPDV.getConstante("CAIXA_RECEBIMENTO").getDescricao().trim()).booleanValue())
                    imprimeExtratoNaFiscal = new Boolean(ParametrosGeraisPDV.getConstante("IMPRESSAO_EXTRATO_EM_IMPRESSORA_FISCAL").getDescricao().trim()).booleanValue();
            } catch(Throwable e)
            {
                CSIDebug.println("MicEmissaoExtratoBoleto::processa::ParametrosGeraisPDV::IMPRESSAO_EXTRATO_EM_IMPRESSORA_FISCAL=::nao existe!");
                imprimeExtratoNaFiscal = false;
            }
            try
            {
            	// Read regardless of the printer choice. If the parameter does not exist, the
            	// exception is caught and the flag stays false.
            	imprimeReduzidoFormaExtratoCartaoPernambucanas   = new Boolean(ParametrosGeraisPDV.getConstante("IMPRIME_REDUZIDO_FORMA_EXTRATOCARTAOPERNAMBUCANAS").getDescricao().trim()).booleanValue();
            } catch(Throwable e) {
            	CSIDebug.println("MicEmissaoExtratoBoleto::processa::ParametrosGeraisPDV::IMPRIME_REDUZIDO_FORMA_EXTRATOCARTAOPERNAMBUCANAS=::nao existe!");
            	imprimeReduzidoFormaExtratoCartaoPernambucanas   = false;       
        	}
            // The printer manager is fetched only for fiscal printing. On the non-fiscal path
            // impFiscal stays null and is never passed on.
            if(imprimeExtratoNaFiscal)
            {
                impFiscal = control.getGerenciadorImpressora();
                CSIDebug.println("MicEmissaoExtratoBoleto::processa::ParametrosGeraisPDV::IMPRESSAO_EXTRATO_EM_IMPRESSORA_FISCAL=true::Vai\t usar impressora fiscal!");
            }
    		// This cast is what the ClassCastException handler guards. A component that is not a
    		// PDV is reported with code ERRO18, and the step ends with 2.
    		pdv = (PDV)componente;
    		dic = pdv.getDicionario();
        	
    	} catch (ClassCastException e)
    	{
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inv\u00e1lido",new ExcecaoObjetoInvalido(),componente.getEstadoMacroOperacao(),new String[]{this.getClass().getName()},
                    componente.getNumeroTransacao(),componente.getConfiguracao().getNumeroComponente(),componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro,"ERRO18");
    		return 2;
    	} 
    	try
    	{
    		control.limpaDisplay("Operador");
    		control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV259"),"",0,0);
    		control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV83"),"",1,0);
    	} catch(ExcecaoNaoLocal ex)
        {
            TransacaoErroPerifericos transacaoErroUm	=
                					TransacaoErroPerifericos.getTransacao(
                					"Erro ocorrido no Display ou Teclado",
                                    ex,
                					componente.getEstadoMacroOperacao(),
                					new String[]{this.getClass().getName()},
                    				getNumeroTransacao(componente),
                    				componente.getConfiguracao().getNumeroComponente(),
									componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErroUm,"ERRO9");
            return 2;
    	}
        CSIDebug.println("MicEmissaoExtratoBoleto :: processa ::\t cmos.getDadosExtratoBoleto() = " + cmos.getDadosExtratoBoleto());
        CSIDebug.println("MicEmissaoExtratoBoleto :: processa :: cmos.getOpcao()= " + cmos.getOpcao());
    	// Nothing is printed or sent unless CMOS holds extract data.
    	if(cmos.getDadosExtratoBoleto()!=null){    		 	
    		if(cmos.getOpcao()==1){
    			int retorno = emiteBoleto(componente);
    			return retorno;    			
    		}else{
    			if(cmos.getOpcao()==2){
    				try {
    					// Clearing first keeps boleto and statement values from an earlier run out
    					// of this print. The fill always passes false for the fiscal flag, so it
    					// only sets dictionary values and prints nothing, even when the fiscal
    					// printer is chosen.
    					dic = limpaDicionario(dic);
						dic = preencheDicionarioExtrato(cmos.getDadosExtratoBoleto(),dic, componente, inter, false);
						try
						{
							if(imprimeExtratoNaFiscal){
								CSIDebug.println("MicEmissaoExtratoBoleto :: processa :: Vai imprimir o\t extrato na impressora fiscal");
								// This call catches all of its own exceptions and returns nothing.
								// A fiscal print failure therefore never reaches the handler
								// below, and the step still returns 0.
								imprimeExtratoNaImpressoraFiscaleNaoFiscal(impFiscal, componente, evento, macroOperacao, cmos, true);
							}else{
		    					CSIDebug.println("MicEmissaoExtratoBoleto :: processa :: Vai imprimir o\t extrato na impressora termica nao fiscal");
					            // The non-fiscal printer renders the script from the dictionary
					            // filled above. Its last ExcecaoLocal arrives here only after
					            // three failed attempts.
					            emiteExtratoBoleto(EXTRATO,componente);
							}
				        }
						catch (ExcecaoLocal e) 
					    {
				        	CSIDebug.println("MicEmissaoExtratoBoelto::processa()->erro imprimindo extrato");
				            CSIDebug.println(e);
				            return 2;
					    }
					} catch (ExcecaoCampoNaoEncontrado e) {
						// Raised when a field name used while clearing or filling is not present
						// in the dictionary.
						CSIDebug.println(e);
						return 2;
					}
	    			CSIDebug.println("MicEmissaoExtratoBoleto :: processa :: FIM");
	    			return 0;
    			}else{
    				CSIDebug.println("MicEmissaoExtratoBoleto :: processa :: Foi selecionado uma op\u00e7\u00e3o diferente das disponibilizadas.");
        			return 2;
    			}
    		}
    	}else{
    		CSIDebug.println("MicEmissaoExtratoBoleto :: processa :: Dados do extrato ou boleto est\u00e1 nulo.");
   			return 2;
    	}
    }   
    
    /**
     * Prints a script on the non-fiscal printer, with up to three attempts. Each attempt enables
     * the printer, prints the script from the dictionary, feeds 10 lines, optionally adds the
     * footer, feeds again and cuts. A success leaves the loop with erro set to null. A failure
     * shows the error message and waits for the VOLTA key before the next attempt. When no
     * non-fiscal printer exists, nothing is printed and nothing is thrown.
     */
    private void emiteExtratoBoleto(String arquivo, Componente comp) throws ExcecaoLocal
    {
        Dicionario dic = ((PDV)comp).getDicionario();
        ImpressoraNaoFiscal imp = ((PDV)comp).getPerifericos().getImpressoraNaoFiscal();
        ControladorPerifericos perifericos = ((PDV)comp).getPerifericos();
        ExcecaoLocal erro = null;

        if (imp != null)
        {
            for (int i=0; i < 3; i++)
            {
                // Reset on each pass so that an earlier failure is not rethrown after a later
                // attempt succeeds.
                erro = null;
                try
                {
					imp.habilita();
                    imp.imprimirScript(arquivo,dic);
                    imp.avancaLinhasCupom(10);
                    // Only the statement script gets a rule of 56 underscores and a line with the
                    // terminal number and the component's current date and time. The day, month
                    // and time parts are joined without zero padding.
                    if (arquivo.equals(EXTRATO))
                    {
                        Data data = comp.getDataAtual();
                        
                        String linhas = StringUtil.completaString("_",56,'_',true);
                        
                        imp.imprimirTexto(linhas);
                        imp.imprimirTexto("\n   CAIXA: "+comp.getConfiguracao().getNumeroComponente()+
                            				"  "+data.getDia()+"/"+data.getMes()+"/"+
                            				data.getAno()+" "+data.getHora().getHoras()+":"+
                            				data.getHora().getMinutos()+":"+data.getHora().getSegundos());
                    }
                    imp.avancaLinhasCupom(10);
                    imp.cortarCupom();
                    // Leaves the printer disabled after the cut. The break then skips the
                    // remaining attempts.
                    imp.habilita();
                    imp.desabilita();
                    break;
                } catch (ExcecaoLocal e)
                {
                    erro = e;
                    
                    // Without a display, the next attempt starts at once. With a display, the
                    // operator must acknowledge the error first.
                    if (perifericos.getDisplay() != null)
                    {
                        try
                        {
                            String res = Mensagens.getDescricao(e.getCodigoMensagem());
                            
                            // Clears the prompt with all keys allowed, then locks the display and
                            // writes the error text using the calls that ignore the lock.
                            perifericos.imprimeDisplayOperador("", "", ConstantesComponentes.TODAS_TECLAS);
                            perifericos.lockDisplay();
                            perifericos.limpaDisplayIgnorandoLock("Operador");
                            perifericos.imprimeDisplayIgnorandoLock("Operador",res);
                            
                            EventoTeclado evento = null;
                            
                            // Reads keyboard events until the finishing key is VOLTA, ignoring
                            // every other key. Any exception here, including one from a null
                            // event, is swallowed, and the retry loop goes on.
                            do
                            {
                                evento = (EventoTeclado) perifericos.leDados(new long[]{1});
                            	
                            } while (!evento.getTeclaFinalizadora().equals("VOLTA"));
                            
                            // Restores the waiting message and releases the display lock before
                            // the next attempt.
                            perifericos.limpaDisplayIgnorandoLock("Operador");
                            perifericos.imprimeDisplayIgnorandoLock("Operador",MensagensPDV.getDescricao("PDV83"));
                            perifericos.liberaDisplay();
                        } catch (Exception ex)
                        {

                        }
                    }
                }
            }
        }

        // erro is non-null here only when the final attempt failed, so the caller sees the last
        // printer error.
        if (erro != null)
            throw erro;
    }

	/**
	 * Copies the client, the card, the first contract and its installments into the dictionary
	 * fields that the statement script uses, then builds the optional credit-limit block. Missing
	 * values become empty strings. It calls imprimeLinhasParcelaFacil with a null printer, so with
	 * a false flag that call only writes the LB_LIMITE_CRED and VR_LIMITE_CRED family of fields
	 * that are read further down. The method returns the dictionary it received.
	 */
	private Dicionario preencheDicionarioExtrato(DadosExtratoBoleto dados,Dicionario dic, Componente componente, ParametrosInternacionalizacao inter, boolean imprimeExtratoNaFiscal) throws ExcecaoCampoNaoEncontrado{
		CSIDebug.println("MicEmissaoExtratoBoleto :: preencheDicionarioExtrato :: IN\u00cdCIO");
		String
		nomeCliente  = "",
		codigoCartao = "",
		digitoCartao = "",		
		numeroContrato = "",
		digitoContrato = "",
		valorCompra = "",
		dataEmissao = "",
		dataCompra = "",
		valorParcela = "";
				
		if(dic != null && dados != null){
			if(dados.getNomeCliente() != null){
				nomeCliente = dados.getNomeCliente();
			}
			if(dados.getCodigoCartao() != null){
				codigoCartao = dados.getCodigoCartao();
			}
			if(dados.getDigitoCartao() != null){
				digitoCartao = dados.getDigitoCartao();
			}
			// Only the first non-null contract is used. The break after its installments array is
			// stored ends the loop.
			if(dados.getContratos() != null){
				DadosExtratoBoleto.Contrato[] contratos = dados.getContratos();
				for (int i = 0; i < contratos.length; i++) {					
					DadosExtratoBoleto.Contrato contrato = contratos[i];
					if(contrato != null){
						if(contrato.getNumeroContrato() != null){
							numeroContrato = contrato.getNumeroContrato();
						}
						// The check digit is turned into text by string concatenation, then padded
						// with spaces to 7 characters.
						digitoContrato = ""+contrato.getDigitoContrato()+"";
						if(digitoContrato != null){
							digitoContrato = StringUtil.completaString(digitoContrato,7,' ',false);
						}
						if(contrato.getValorCompra() != null){
							// Uses toString here. The fiscal path formats the same value through
							// the internationalization parameters.
							valorCompra = contrato.getValorCompra().toString();
						}
						if(contrato.getDataCompra() != null){							
							Data dtCompra = contrato.getDataCompra();							
							dataCompra = dtCompra.getDia()+"/"+dtCompra.getMes()+"/"+dtCompra.getAno();
						}
						
						// Each installment becomes one EXT_BOL_P_PARCELA composite with five
						// subfields, added in installment order.
						DadosExtratoBoleto.Contrato.Parcela[] parcelas = contrato.getParcelas();
						ConjuntoCampo conjuntoParcelas = new ConjuntoCampo();
						for (int j = 0; j < parcelas.length; j++) {
							DadosExtratoBoleto.Contrato.Parcela parcela = parcelas[j];
							if(parcela != null){
								String numeroParcela = ""+parcela.getNumeroParcela()+"";
								// The number is zero-padded to two digits and then centred in a
								// 10-column cell. For example, installment 3 becomes 03 inside 10
								// columns.
								numeroParcela = StringUtil.completaString(numeroParcela,2,'0',true);
								numeroParcela = StringUtil.centraliza(numeroParcela,10);
								
								String dataVencimento = "";
								if(parcela.getDataVencimento() != null){
									Data dtVencimento = parcela.getDataVencimento();
									dataVencimento = dtVencimento.getDia()+"/"+dtVencimento.getMes()+"/"+dtVencimento.getAno();
								}
								// Columns are centred to widths 10, 14, 13, 13 and 13. An absent
								// date stays blank but still fills its width.
								dataVencimento = StringUtil.centraliza(dataVencimento,14);
								
								String dataPagamento = "";
								if(parcela.getDataPagamento() != null){
									Data dtPagamento = parcela.getDataPagamento();
									dataPagamento = dtPagamento.getDia()+"/"+dtPagamento.getMes()+"/"+dtPagamento.getAno();
								}
								dataPagamento = StringUtil.centraliza(dataPagamento,13);
								
								String valorPago = "";
								// A paid value equal to zero is shown as a blank cell instead of
								// 0.
								if(parcela.getValorPago() != null && !parcela.getValorPago().equals(CSIBigDecimal.ZERO)){
									valorPago = parcela.getValorPago().toString();
								}
								valorPago = StringUtil.centraliza(valorPago,13);
								
								if(parcela.getValorParcela() != null && !parcela.getValorParcela().equals(CSIBigDecimal.ZERO)){
									valorParcela = parcela.getValorParcela().toString();
								}								
								valorParcela = StringUtil.centraliza(valorParcela,13);								
																
								CampoComposto cComposto = new CampoComposto();								
								cComposto.setNome("EXT_BOL_P_PARCELA");
								CampoCompleto campoNumParcela = new CampoCompleto();
								campoNumParcela.setNome("EXT_BOL_P_NUM_PARCELA");
								campoNumParcela.setValorAtual(numeroParcela);
								CampoCompleto campoDataVencimento = new CampoCompleto();
								campoDataVencimento.setNome("EXT_BOL_P_DT_VENCTO");
								campoDataVencimento.setValorAtual(dataVencimento);
								CampoCompleto campoDataPagamento = new CampoCompleto();
								campoDataPagamento.setNome("EXT_BOL_P_DT_PAGTO");
								campoDataPagamento.setValorAtual(dataPagamento);
								CampoCompleto campoValorPago = new CampoCompleto();
								campoValorPago.setNome("EXT_BOL_P_VALOR_PAGO");
								campoValorPago.setValorAtual(valorPago);
								CampoCompleto campoValorParcela = new CampoCompleto();
								campoValorParcela.setNome("EXT_BOL_P_VALOR_PARCELA");
								campoValorParcela.setValorAtual(valorParcela);								
								
								cComposto.getConjuntoCamposUnitarios().inclui(campoNumParcela);
								cComposto.getConjuntoCamposUnitarios().inclui(campoDataVencimento);
								cComposto.getConjuntoCamposUnitarios().inclui(campoDataPagamento);
								cComposto.getConjuntoCamposUnitarios().inclui(campoValorPago);
								cComposto.getConjuntoCamposUnitarios().inclui(campoValorParcela);
								
								conjuntoParcelas.inclui(cComposto);
							}							
						}
						((CampoArray)dic.getConjuntoCampos().getCampo("EXT_BOL_PARCELAS")).setConjuntoDeCampos(conjuntoParcelas);
						break;
					}
				}
			}
			// The emission date comes from a newly created Data and is padded with spaces to 12
			// characters. It stays empty when the dictionary or the data is null.
			Data hoje = new Data();
			dataEmissao = hoje.getDia()+"/"+hoje.getMes()+"/"+hoje.getAno();
			dataEmissao = StringUtil.completaString(dataEmissao,12,' ',false);
		}
		((CampoCompleto)dic.getConjuntoCampos().getCampo("EXT_BOL_NOME_CLI")).setValorAtual(nomeCliente);
		((CampoCompleto)dic.getConjuntoCampos().getCampo("EXT_BOL_COD_CARTAO")).setValorAtual(codigoCartao);
		((CampoCompleto)dic.getConjuntoCampos().getCampo("EXT_BOL_DIG_CARTAO")).setValorAtual(digitoCartao);
		((CampoCompleto)dic.getConjuntoCampos().getCampo("EXT_BOL_NUM_CONTRATO")).setValorAtual(numeroContrato);
		((CampoCompleto)dic.getConjuntoCampos().getCampo("EXT_BOL_DIG_CONTRATO")).setValorAtual(digitoContrato);
		((CampoCompleto)dic.getConjuntoCampos().getCampo("EXT_BOL_VALOR_COMPRA")).setValorAtual(valorCompra);
		((CampoCompleto)dic.getConjuntoCampos().getCampo("EXT_BOL_DT_EMISSAO")).setValorAtual(dataEmissao);
		((CampoCompleto)dic.getConjuntoCampos().getCampo("EXT_BOL_DT_COMPRA")).setValorAtual(dataCompra);
		
		// May set LB_LIMITE_CRED, VR_LIMITE_CRED and the two LB_LIMITE_CRED_0x fields, depending
		// on the conditions in imprimeLinhasParcelaFacil. Nothing is printed because no printer is
		// passed.
		imprimeLinhasParcelaFacil(componente, inter, null, imprimeExtratoNaFiscal);

		ConjuntoCampo conjuntoLinhasParcelaFacil  =  new ConjuntoCampo();
		
		// A blank limit label means no limit block, and EXT_BOL_LIMITE then receives an empty set.
		// Otherwise one EXT_BOL_P_LIMITE composite is added. It carries the label, the value and
		// the first extra line, each followed by a newline, plus the second extra line without
		// one.
		if(!(((CampoCompleto)dic.getConjuntoCampos().getCampo("LB_LIMITE_CRED")).getValorAtual()).trim().equals("")){
			CampoComposto cComposto = new CampoComposto();								
			cComposto.setNome("EXT_BOL_P_LIMITE");
			CampoCompleto campoLabelParcelaFacil = new CampoCompleto();
			campoLabelParcelaFacil.setNome("LB_LIMITE_CRED");
			String linhaNumeroUm = "";
			linhaNumeroUm =  ((CampoCompleto)dic.getConjuntoCampos().getCampo("LB_LIMITE_CRED")).getValorAtual();
			linhaNumeroUm = linhaNumeroUm+"\n";
			campoLabelParcelaFacil.setValorAtual(linhaNumeroUm);
			CampoCompleto campoValorLimite = new CampoCompleto();
			campoValorLimite.setNome("VR_LIMITE_CRED");
			
			String linhaNumeroDois = "";
			linhaNumeroDois = ((CampoCompleto)dic.getConjuntoCampos().getCampo("VR_LIMITE_CRED")).getValorAtual();
			linhaNumeroDois = linhaNumeroDois+"\n"; 
			
			campoValorLimite.setValorAtual(linhaNumeroDois);
			
			CampoCompleto campoLabelParcelaFacil01 = new CampoCompleto();
			campoLabelParcelaFacil01.setNome("LB_LIMITE_CRED_01");
			
			String linhaNumeroTres = "";
			linhaNumeroTres = ((CampoCompleto)dic.getConjuntoCampos().getCampo("LB_LIMITE_CRED_01")).getValorAtual();
			linhaNumeroTres = linhaNumeroTres+"\n"; 
			
			campoLabelParcelaFacil01.setValorAtual(linhaNumeroTres);
			
			CampoCompleto campoLabelParcelaFacil02 = new CampoCompleto();
			campoLabelParcelaFacil02.setNome("LB_LIMITE_CRED_02");
			
			String linhaNumeroQuatro = "";
			linhaNumeroQuatro = ((CampoCompleto)dic.getConjuntoCampos().getCampo("LB_LIMITE_CRED_02")).getValorAtual();
			
			campoLabelParcelaFacil02.setValorAtual(linhaNumeroQuatro);
			
			cComposto.getConjuntoCamposUnitarios().inclui(campoLabelParcelaFacil);
			cComposto.getConjuntoCamposUnitarios().inclui(campoValorLimite);
			cComposto.getConjuntoCamposUnitarios().inclui(campoLabelParcelaFacil01);
			cComposto.getConjuntoCamposUnitarios().inclui(campoLabelParcelaFacil02);
			conjuntoLinhasParcelaFacil.inclui(cComposto);
		}  
		((CampoArray)dic.getConjuntoCampos().getCampo("EXT_BOL_LIMITE")).setConjuntoDeCampos(conjuntoLinhasParcelaFacil);		
		
		CSIDebug.println("MicEmissaoExtratoBoleto :: preencheDicionarioExtrato :: FIM");
		
		return dic;
	}

	/**
	 * Blanks every boleto and statement field and empties the instructions, installments and limit
	 * arrays, so the next fill starts from empty values. A null dictionary is returned untouched.
	 * A field name absent from the dictionary throws ExcecaoCampoNaoEncontrado before the later
	 * fields are cleared.
	 */
	private Dicionario limpaDicionario(Dicionario dic)throws ExcecaoCampoNaoEncontrado {
		CSIDebug.println("MicEmissaoExtratoBoleto :: limpaDicionario :: IN\u00cdCIO");
		if(dic != null){
			((CampoCompleto)dic.getConjuntoCampos().getCampo("EXT_BOL_COD_CARTAO")).setValorAtual("");
			((CampoCompleto)dic.getConjuntoCampos().getCampo("EXT_BOL_DIG_CARTAO")).setValorAtual("");
			((CampoCompleto)dic.getConjuntoCampos().getCampo("EXT_BOL_NOME_CLI")).setValorAtual("");
			((CampoCompleto)dic.getConjuntoCampos().getCampo("EXT_BOL_NOME_CLI1")).setValorAtual("");
			((CampoCompleto)dic.getConjuntoCampos().getCampo("EXT_BOL_NOME_CLI2")).setValorAtual("");
			((CampoCompleto)dic.getConjuntoCampos().getCampo("EXT_BOL_DT_VENCTO")).setValorAtual("");
			((CampoCompleto)dic.getConjuntoCampos().getCampo("EXT_BOL_CARTEIRA")).setValorAtual("");
			((CampoCompleto)dic.getConjuntoCampos().getCampo("EXT_BOL_NUM_CONTRATO")).setValorAtual("");
			((CampoCompleto)dic.getConjuntoCampos().getCampo("EXT_BOL_DIG_NOSSO_NUMERO")).setValorAtual("");
			((CampoCompleto)dic.getConjuntoCampos().getCampo("EXT_BOL_VALOR_DOCTO")).setValorAtual("");
			((CampoCompleto)dic.getConjuntoCampos().getCampo("EXT_BOL_AG_CEDENTE")).setValorAtual("");
			((CampoCompleto)dic.getConjuntoCampos().getCampo("EXT_BOL_CC_CEDENTE")).setValorAtual("");
			((CampoCompleto)dic.getConjuntoCampos().getCampo("EXT_BOL_DIG_CC_CEDENTE")).setValorAtual("");
			((CampoCompleto)dic.getConjuntoCampos().getCampo("EXT_BOL_NOME_BANCO")).setValorAtual("");
			((CampoCompleto)dic.getConjuntoCampos().getCampo("EXT_BOL_NUM_BANCO")).setValorAtual("");
			((CampoCompleto)dic.getConjuntoCampos().getCampo("EXT_BOL_DIG_BANCO")).setValorAtual("");
			((CampoCompleto)dic.getConjuntoCampos().getCampo("EXT_BOL_CEDENTE")).setValorAtual("");
			((CampoCompleto)dic.getConjuntoCampos().getCampo("EXT_BOL_DT_EMISSAO")).setValorAtual("");
			((CampoCompleto)dic.getConjuntoCampos().getCampo("EXT_BOL_ESPECIE_DOCTO")).setValorAtual("");
			((CampoCompleto)dic.getConjuntoCampos().getCampo("EXT_BOL_ACEITE")).setValorAtual("");
			((CampoCompleto)dic.getConjuntoCampos().getCampo("EXT_BOL_USO_BANCO")).setValorAtual("");
			((CampoCompleto)dic.getConjuntoCampos().getCampo("EXT_BOL_CIP")).setValorAtual("");
			((CampoCompleto)dic.getConjuntoCampos().getCampo("EXT_BOL_MOEDA")).setValorAtual("");
			((CampoArray)dic.getConjuntoCampos().getCampo("EXT_BOL_INSTRUCOES")).setConjuntoDeCampos(null);
			((CampoCompleto)dic.getConjuntoCampos().getCampo("EXT_BOL_ENDERECO_CLI")).setValorAtual("");
			((CampoCompleto)dic.getConjuntoCampos().getCampo("EXT_BOL_BAIRRO_CLI")).setValorAtual("");
			((CampoCompleto)dic.getConjuntoCampos().getCampo("EXT_BOL_NOME_CLI")).setValorAtual("");
			((CampoCompleto)dic.getConjuntoCampos().getCampo("EXT_BOL_COD_CARTAO")).setValorAtual("");
			((CampoCompleto)dic.getConjuntoCampos().getCampo("EXT_BOL_DIG_CARTAO")).setValorAtual("");
			((CampoCompleto)dic.getConjuntoCampos().getCampo("EXT_BOL_NUM_CONTRATO")).setValorAtual("");
			((CampoCompleto)dic.getConjuntoCampos().getCampo("EXT_BOL_VALOR_COMPRA")).setValorAtual("");
			((CampoCompleto)dic.getConjuntoCampos().getCampo("EXT_BOL_DIG_CONTRATO")).setValorAtual("");
			((CampoCompleto)dic.getConjuntoCampos().getCampo("EXT_BOL_NOSSO_NUMERO")).setValorAtual("");
			((CampoArray)dic.getConjuntoCampos().getCampo("EXT_BOL_PARCELAS")).setConjuntoDeCampos(null);
			((CampoArray)dic.getConjuntoCampos().getCampo("EXT_BOL_LIMITE")).setConjuntoDeCampos(null);
			CSIDebug.println("MicEmissaoExtratoBoleto :: limpaDicionario :: Dicion\u00e1rio limpo.");
		}
		CSIDebug.println("MicEmissaoExtratoBoleto :: limpaDicionario :: FIM");
		return dic;
	}
	/**
	 * Prints two blank lines, the five consumer-code message lines and a closing blank line. It is
	 * the last block of the fiscal statement.
	 */
	private void imprimeArtigo52CDC(GerenciadorImpressoraPDV impressoraFiscal) throws ExcecaoNaoLocal, ExcecaoErroFiscal {		
		impressoraFiscal.imprimeTexto(" ");
		impressoraFiscal.imprimeTexto(" ");
		impressoraFiscal.imprimeTexto(MensagensPDV.getDescricao("CUPOM_EXTRATO_MSG_COD_CONSUM_LINHA_1"),0);
		impressoraFiscal.imprimeTexto(MensagensPDV.getDescricao("CUPOM_EXTRATO_MSG_COD_CONSUM_LINHA_2"),0);
		impressoraFiscal.imprimeTexto(MensagensPDV.getDescricao("CUPOM_EXTRATO_MSG_COD_CONSUM_LINHA_3"),0);
		impressoraFiscal.imprimeTexto(MensagensPDV.getDescricao("CUPOM_EXTRATO_MSG_COD_CONSUM_LINHA_4"),0);
		impressoraFiscal.imprimeTexto(MensagensPDV.getDescricao("CUPOM_EXTRATO_MSG_COD_CONSUM_LINHA_5"),0);
		impressoraFiscal.imprimeTexto(" ");		
	}
	/**
	 * Prints the statement directly on the fiscal printer manager, between the opening
	 * micro-operation MicIniciaCNFOuComprovante and the closing MicFinalizaCNFOuComprovante. It
	 * writes the header and a client line. Then, for the first non-null contract, it writes the
	 * contract line, the dates, the installment box, the limit lines, the footer and the legal
	 * text. Every exception is caught and logged. One thrown before the closing step means that
	 * step does not run here.
	 */
	private void imprimeExtratoNaImpressoraFiscaleNaoFiscal(GerenciadorImpressoraPDV impressoraFiscal, Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao, GerenciadorCMOS cmos, boolean imprimeExtratoNaFiscal){
		CSIDebug.println("MicEmissaoExtratoBoleto :: imprimeExtratoNaImpressoraFiscal :: INICIO");
		try
        {
			MicIniciaCNFOuComprovante micInicia = new MicIniciaCNFOuComprovante();
			micInicia.processa(componente, evento, macroOperacao);
            ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();
    		CSIDebug.println("MicEmissaoExtratoBoleto :: montaListExtrato :: IN\u00cdCIO");
    		String
    		nomeCliente  = "",
    		codigoCartao = "",
    		digitoCartao = "",    		
    		numeroContrato = "",
    		digitoContrato = "",
    		valorCompra = "",
    		dataEmissao = "",
    		dataCompra = "";    		    			
    		
    		// Printer line width. The half-width columns and the centring below are derived from
    		// it.
    		int tamanhoMaximoLinhaTexto = impressoraFiscal.getTamanhoMaximoLinhaTexto();
    		DadosExtratoBoleto dados = cmos.getDadosExtratoBoleto();
    		CSIDebug.println("MicEmissaoExtratoBoleto :: imprimeExtratoNaImpressoraFiscal :: tamanhoMaximoLinhaTexto::"+tamanhoMaximoLinhaTexto);  			    		
    		if(dados != null){
				Data hoje = new Data();
				// Here the day and month are zero-padded to two digits, unlike the dates on the
				// dictionary path.
				dataEmissao = StringUtil.completaString(String.valueOf(hoje.getDia()),2,'0',true)+"/"+StringUtil.completaString(String.valueOf(hoje.getMes()),2,'0',true)+"/"+hoje.getAno();				
				// The top rule is left out in emulated fiscal mode. The other rules print in both
				// modes.
				if(!componente.getPerifericos().getGerenciadorImpressora().isModoFiscalEmulada()){
					impressoraFiscal.imprimeTexto(GerenciadorImpressaoExtrato.getLinhaHorizontal(impressoraFiscal), 0);
				}
				impressoraFiscal.imprimeTexto(StringUtil.centraliza(MensagensPDV.getDescricao("CUPOM_EXTRATO_MSG_CABECALHO_LINHA_1"),impressoraFiscal.getTamanhoMaximoLinhaTexto(64)),64);
				impressoraFiscal.imprimeTexto(GerenciadorImpressaoExtrato.getLinhaHorizontal(impressoraFiscal), 0);
				impressoraFiscal.imprimeTexto(StringUtil.centraliza(MensagensPDV.getDescricao("CUPOM_EXTRATO_MSG_CABECALHO_LINHA_2"),tamanhoMaximoLinhaTexto),0);
				impressoraFiscal.imprimeTexto(GerenciadorImpressaoExtrato.getLinhaHorizontal(impressoraFiscal), 0);
				if(dados.getCodigoCartao() != null){
					codigoCartao = dados.getCodigoCartao();
				}
				if(dados.getDigitoCartao() != null){
					digitoCartao = dados.getDigitoCartao();
				}
				if(dados.getNomeCliente() != null){
					nomeCliente = dados.getNomeCliente();
					impressoraFiscal.imprimeTexto((StringUtil.completeStringCHAR(nomeCliente,24))+" "+MensagensPDV.getDescricao("CUPOM_EXTRATO_MSG_CABECALHO_LINHA_3")+(codigoCartao.concat(digitoCartao)),0);					
				}				
				if(dados.getContratos() != null){
					DadosExtratoBoleto.Contrato[] contratos = dados.getContratos();
					for (int i = 0; i < contratos.length; i++) {						
						DadosExtratoBoleto.Contrato contrato = contratos[i];
						if(contrato != null){
							if(contrato.getNumeroContrato() != null){
								numeroContrato = contrato.getNumeroContrato();
							}
							digitoContrato = ""+contrato.getDigitoContrato()+"";
							if(digitoContrato != null){
								digitoContrato = StringUtil.completaString(digitoContrato,7,' ',false);
							}
							if(contrato.getValorCompra() != null){
								valorCompra = inter.numeroToString(contrato.getValorCompra());
							}
							if(contrato.getDataCompra() != null){							
								Data dtCompra = contrato.getDataCompra();							
								dataCompra = StringUtil.completaString(String.valueOf(dtCompra.getDia()),2,'0',true)+"/"+StringUtil.completaString(String.valueOf(dtCompra.getMes()),2,'0',true)+"/"+dtCompra.getAno();
							}
							// The left text is the contract label plus the contract number and
							// digit. The right text is the purchase label plus the value padded to
							// 10 characters.
							String aux01 = MensagensPDV.getDescricao("CUPOM_EXTRATO_MSG_CABECALHO_LINHA_4").trim()+numeroContrato.concat(digitoContrato).trim();
							String aux02 = MensagensPDV.getDescricao("CUPOM_EXTRATO_MSG_CABECALHO_LINHA_5").trim()+StringUtil.completaString(valorCompra.trim(), 10, ' ', true);
							// The left text plus a space is padded to a target length of half the
							// width left over by both texts. That is (width minus both lengths)
							// divided by two. Then the right text is appended.
							impressoraFiscal.imprimeTexto(StringUtil.completaString(aux01+" ",((tamanhoMaximoLinhaTexto - (aux01.length()+aux02.length()))/2), ' ', false)+aux02,0);
							
							// The emission date and the purchase date each take half the line
							// width, for example 24 columns each on a 48-column printer.
							impressoraFiscal.imprimeTexto(StringUtil.completaString(MensagensPDV.getDescricao("CUPOM_EXTRATO_MSG_CABECALHO_LINHA_6")+dataEmissao.trim(), tamanhoMaximoLinhaTexto/2, ' ', false)+
					    						  		StringUtil.completaString(MensagensPDV.getDescricao("CUPOM_EXTRATO_MSG_CABECALHO_LINHA_7")+dataCompra.trim(), tamanhoMaximoLinhaTexto/2, ' ', false),0);

							// GerenciadorImpressaoExtrato prints the installment table from the
							// contract's installments and the card number.
							GerenciadorImpressaoExtrato.imprimeQuadradoExtrato(contrato.getParcelas(), inter, impressoraFiscal, codigoCartao, digitoCartao);
							//Dados parcela facil
							this.imprimeLinhasParcelaFacil(componente, inter, impressoraFiscal, imprimeExtratoNaFiscal);
							// Footer lines follow the limit block. Rules of underscores, one
							// character shorter than the line width, separate the footer sections.
							impressoraFiscal.imprimeTexto(MensagensPDV.getDescricao("CUPOM_EXTRATO_MSG_RODAPE_LINHA_1"),0);
							impressoraFiscal.imprimeTexto(MensagensPDV.getDescricao("CUPOM_EXTRATO_MSG_RODAPE_LINHA_2"),0);
							impressoraFiscal.imprimeTexto(MensagensPDV.getDescricao("CUPOM_EXTRATO_MSG_RODAPE_LINHA_3"),0);
							impressoraFiscal.imprimeTexto(MensagensPDV.getDescricao("CUPOM_EXTRATO_MSG_RODAPE_LINHA_4"),0);
							impressoraFiscal.imprimeTexto(StringUtil.completaString("", impressoraFiscal.getTamanhoMaximoLinhaTexto() - 1, '_', true),0);
							impressoraFiscal.imprimeTexto(MensagensPDV.getDescricao("CUPOM_EXTRATO_MSG_RODAPE_LINHA_5"),0);
							impressoraFiscal.imprimeTexto(MensagensPDV.getDescricao("CUPOM_EXTRATO_MSG_RODAPE_LINHA_6"),0);
							if(!this.imprimeReduzidoFormaExtratoCartaoPernambucanas){
								impressoraFiscal.imprimeTexto(MensagensPDV.getDescricao("CUPOM_EXTRATO_MSG_RODAPE_LINHA_7"),0);
								impressoraFiscal.imprimeTexto(MensagensPDV.getDescricao("CUPOM_EXTRATO_MSG_RODAPE_LINHA_8"),0);
								impressoraFiscal.imprimeTexto(MensagensPDV.getDescricao("CUPOM_EXTRATO_MSG_RODAPE_LINHA_9"),0);
							}
							impressoraFiscal.imprimeTexto(StringUtil.completaString("", impressoraFiscal.getTamanhoMaximoLinhaTexto() - 1, '_', true),0);
							impressoraFiscal.imprimeTexto(MensagensPDV.getDescricao("CUPOM_EXTRATO_MSG_RODAPE_LINHA_10"),0);
							impressoraFiscal.imprimeTexto(MensagensPDV.getDescricao("CUPOM_EXTRATO_MSG_RODAPE_LINHA_11"),0);
							impressoraFiscal.imprimeTexto(MensagensPDV.getDescricao("CUPOM_EXTRATO_MSG_RODAPE_LINHA_12"),0);								
							this.imprimeArtigo52CDC(impressoraFiscal);
							// Only the first non-null contract is printed.
							break;
						}
					}
				}				
			}
    		CSIDebug.println("MicEmissaoExtratoBoleto :: montaListExtrato :: FIM");
    		// Reached only when every print above succeeded. It closes what
    		// MicIniciaCNFOuComprovante opened.
    		MicFinalizaCNFOuComprovante micFinal = new MicFinalizaCNFOuComprovante();
    		micFinal.processa(componente, evento, macroOperacao);
    		CSIDebug.println("MicEmissaoExtratoBoleto :: imprimeExtratoNaImpressoraFiscal :: FIM");        	
        } catch (ExcecaoErroFiscal e) {
        	CSIDebug.println("MicEmissaoExtratoBoleto :: imprimeExtratoNaImpressoraFiscal ::"+e.getMessage());
		} catch (ExcecaoNaoLocal e) {
			CSIDebug.println("MicEmissaoExtratoBoleto :: imprimeExtratoNaImpressoraFiscal ::"+e.getMessage());
		} catch (Exception e) {
			CSIDebug.println("MicEmissaoExtratoBoleto :: imprimeExtratoNaImpressoraFiscal :: Exception ::"+e.getMessage());
			CSIDebug.println("MicEmissaoExtratoBoleto :: imprimeExtratoNaImpressoraFiscal :: Exception ::"+e);
		}
	}
	
	/**
	 * Shows the customer's installment limit and revolving credit limit, either as lines on the
	 * fiscal printer or as dictionary fields for the non-fiscal script. Limits are considered only
	 * when three things hold: the CMOS state is neither DISPONIVEL nor DISPONIVEL_PENDENTE, CMOS
	 * holds no sale order, and crediário client data exists. In the other paths, when fiscal
	 * printing is on and the fiscal printer belongs to the class tested with instanceof, the
	 * method prints fixed literal strings instead and swallows their errors.
	 */
	public void imprimeLinhasParcelaFacil(Componente componente, ParametrosInternacionalizacao inter, GerenciadorImpressoraPDV impressoraFiscal, boolean imprimeExtratoNaFiscal){
		
        GerenciadorCMOS cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
		
		PedidoExtensivel pedidoVenda = (PedidoExtensivel)cmos.getPedidoVenda();
		
        ControladorPerifericos control = componente.getPerifericos();

        ImpressoraFiscal impName = control.getImpressoraFiscal();

		Dicionario dic = ((PDV)componente).getDicionario();
		
		CSIDebug.println("MicEmissaoExtratoBoleto.imprimeLinhasParcelaFacil:: estadoPDV--> "+cmos.getEstado().getEstado());
		
		if(!cmos.getEstado().getEstado().equals("DISPONIVEL") &&
		   !cmos.getEstado().getEstado().equals("DISPONIVEL_PENDENTE"))
		{

			if(pedidoVenda == null && cmos.getDadosClienteCrediario() != null)
			{
				
				CSIBigDecimal limiteParcelaFacil = CSIBigDecimal.ZERO;

				CSIBigDecimal limiteNovoRotativo = CSIBigDecimal.ZERO;

				try
				{
					String param = ParametrosGeraisPDV.getDescricao("ENVIA_IMPRIME_LIMITE");
					
					CSIDebug.println("MicEmissaoExtratoBoleto.imprimeLinhasParcelaFacil:: cmos.getDadosClienteCrediario()--> "+cmos.getDadosClienteCrediario());
					
					// Limits are read from the client data only when ENVIA_IMPRIME_LIMITE parses
					// as true. Otherwise both limits stay zero and no limit is shown.
					if(new Boolean(param).booleanValue())
					{	
						limiteParcelaFacil = cmos.getDadosClienteCrediario().getValorParcelaFacil();
						
						limiteNovoRotativo = cmos.getDadosClienteCrediario().getLimiteCredLiquidoNovoRotativo();
						
					}
					
					CSIDebug.println("MicEmissaoExtratoBoleto.imprimeLinhasParcelaFacil:: limite--> "+limiteParcelaFacil.doubleValue());
															
					if(limiteParcelaFacil == null)
						limiteParcelaFacil = CSIBigDecimal.ZERO;

					if(limiteNovoRotativo == null)
						limiteNovoRotativo = CSIBigDecimal.ZERO;					

					// At least one limit must be positive. For example, an installment limit of 0
					// with a revolving limit of 150.00 prints only the revolving line on the
					// fiscal printer. In the same case the non-fiscal path blanks the four fields,
					// because it shows only the installment limit.
					if(limiteParcelaFacil != null && limiteParcelaFacil.greater(CSIBigDecimal.ZERO) || limiteNovoRotativo != null && limiteNovoRotativo.greater(CSIBigDecimal.ZERO))
					{
						CSIDebug.println("MicEmissaoExtratoBoleto.imprimeLinhasParcelaFacil:: imprimeExtratoNaFiscal--> "+imprimeExtratoNaFiscal);

						CSIDebug.println("MicEmissaoExtratoBoleto.imprimeLinhasParcelaFacil:: impressoraFiscal--> "+impressoraFiscal);
						
						// Fiscal output, in order: the revolving limit if positive, the
						// installment limit with an R$ prefix if positive, two fixed message
						// lines, a blank print with argument 10, and an underscore rule one
						// character shorter than the width.
						if(imprimeExtratoNaFiscal && impressoraFiscal != null)
						{
							if(impName instanceof ImpressoraFiscalUranoLogger2) {
							
								impressoraFiscal.imprimeTexto("",0);
							
								impressoraFiscal.imprimeTexto("\\x1B\\x33\\x29",0);
							}
							
							if(limiteNovoRotativo != null && limiteNovoRotativo.greater(CSIBigDecimal.ZERO))
								impressoraFiscal.imprimeTexto(StringUtil.completaString(MensagensPDV.getDescricao("LIMITE_ROTATIVO")+ inter.numeroToString(limiteNovoRotativo), impressoraFiscal.getTamanhoMaximoLinhaTexto()-1, ' ', false),1);
							
							if(limiteParcelaFacil != null && limiteParcelaFacil.greater(CSIBigDecimal.ZERO))
								impressoraFiscal.imprimeTexto(StringUtil.completaString(MensagensPDV.getDescricao("PDV1048")+ "" +" R$ "+inter.numeroToString(limiteParcelaFacil),impressoraFiscal.getTamanhoMaximoLinhaTexto() - 1, ' ', false),1);
							
                			impressoraFiscal.imprimeTexto(StringUtil.completaString(MensagensPDV.getDescricao("PDV1054")+ "" ,impressoraFiscal.getTamanhoMaximoLinhaTexto() - 1, ' ', false),1);

                			impressoraFiscal.imprimeTexto(StringUtil.completaString(MensagensPDV.getDescricao("PDV1055")+ "",impressoraFiscal.getTamanhoMaximoLinhaTexto() - 1, ' ', false),1);

							impressoraFiscal.imprimeTexto("",10);
							impressoraFiscal.imprimeTexto(StringUtil.completaString("", impressoraFiscal.getTamanhoMaximoLinhaTexto() -1, '_', true),0);
						}
						else if(!imprimeExtratoNaFiscal)
						{
							// Non-fiscal output: the installment limit is formatted, padded to 9
							// characters and stored with its label. preencheDicionarioExtrato
							// later reads these four fields to build EXT_BOL_LIMITE.
							if(limiteParcelaFacil != null && limiteParcelaFacil.greater(CSIBigDecimal.ZERO))
							{
								((CampoCompleto)dic.getConjuntoCampos().getCampo("LB_LIMITE_CRED")).setValorAtual("-       ");

								((CampoCompleto)dic.getConjuntoCampos().getCampo("VR_LIMITE_CRED")).setValorAtual(MensagensPDV.getDescricao("PDV1048")+" R$ "+
												StringUtil.completaString(inter.numeroToString(limiteParcelaFacil),9,' ',true)+""); 

								((CampoCompleto)dic.getConjuntoCampos().getCampo("LB_LIMITE_CRED_01")).setValorAtual(MensagensPDV.getDescricao("PDV1054")+ "" );

								((CampoCompleto)dic.getConjuntoCampos().getCampo("LB_LIMITE_CRED_02")).setValorAtual(MensagensPDV.getDescricao("PDV1055")+ "" );

							}
							else
							{
								((CampoCompleto)dic.getConjuntoCampos().getCampo("LB_LIMITE_CRED")).setValorAtual("");

								((CampoCompleto)dic.getConjuntoCampos().getCampo("VR_LIMITE_CRED")).setValorAtual("");

								((CampoCompleto)dic.getConjuntoCampos().getCampo("LB_LIMITE_CRED_01")).setValorAtual("");

								((CampoCompleto)dic.getConjuntoCampos().getCampo("LB_LIMITE_CRED_02")).setValorAtual("");
							}
						}
					}
                    else if(imprimeExtratoNaFiscal && impressoraFiscal != null)
                    {
                         if(impName instanceof ImpressoraFiscalUranoLogger2) {

                             impressoraFiscal.imprimeTexto("\\n",0);

                             impressoraFiscal.imprimeTexto("\\x1B\\x33\\x29",0);

                         }
                    }
				}
				catch (Exception e)
				{
                     // Any failure while reading or printing limits ends the limit output. For the
                     // tested printer class the fixed strings are still sent, and their own errors
                     // are ignored.
                     if(imprimeExtratoNaFiscal && impressoraFiscal != null)
                     {
                         if(impName instanceof ImpressoraFiscalUranoLogger2)
                         {
                             try
                             {
                                 impressoraFiscal.imprimeTexto("\\n",0);

                                 impressoraFiscal.imprimeTexto("\\x1B\\x33\\x29",0);

                             }
                             catch(Exception ex)
                             {}
                         }
                     }
				}
			}
            else if(imprimeExtratoNaFiscal && impressoraFiscal != null)
            {
                 // Reached when a sale order exists or there is no crediário client data. No
                 // limits are shown.
                 if(impName instanceof ImpressoraFiscalUranoLogger2)
                 {
                     try {
                         impressoraFiscal.imprimeTexto("\\n", 0);

                         impressoraFiscal.imprimeTexto("\\x1B\\x33\\x29", 0);

                     } catch(Exception e)
                     {}
                 }
            }
		}
        else if(imprimeExtratoNaFiscal && impressoraFiscal != null)
        {
             // Reached when the terminal state is DISPONIVEL or DISPONIVEL_PENDENTE. No limits are
             // shown.
             if(impName instanceof ImpressoraFiscalUranoLogger2)
             {
                     try
                     {
                         impressoraFiscal.imprimeTexto("\\n",0);

                         impressoraFiscal.imprimeTexto("\\x1B\\x33\\x29",0);

                     }
                     catch(Exception ex)
                     {}
             }
        }
	}

	/**
	 * Checks whether the external authorizer answers. It opens a connection built by
	 * inicializaConexao, sends a header with request type 000 and length 80, and reads up to 256
	 * bytes. The content of the reply is not checked. It returns false when the connector could
	 * not be built or when anything throws. An established connection is closed in every case.
	 */
	public boolean verificaConexaoComAutorizador(Componente componente) throws ExcecaoAutorizadorExternoOff 
	{
		CSIDebug.println("MicImpComprovantesCrediario :: verificaConexaoAutorizador - INICIO");
		boolean resposta = false;
		InputStream entrada = null;
		OutputStream saida = null;
		ConectorTCPIP conexao = inicializaConexao(componente);
		
		if(conexao == null)
		{
			return false;
		}
		else
		{
			try
			{
				// cria variável para receber o timeout para consulta
				int timeOutAuxiliar = 5000;
				
				// recebe timeOut para consulta externa
				try
				{
					// The opening timeout comes from its own ping parameter and defaults to 5000.
					// The field logged below holds the timeout set on the connector in
					// inicializaConexao.
					timeOutAuxiliar = Integer.parseInt(ParametrosGeraisPDV.getDescricao("TIME_OUT_CONSULTA_PING_AUTORIZADOR_EXTERNO"));
				}
				catch(Exception e)
				{
					CSIDebug.println("MicImpComprovantesCrediario :: verificaConexaoComAutorizador() :: Parametro de timeout invalido, assumindo 5000");
				}

				CSIDebug.println("MicImpComprovantesCrediario :: verificaConexaoComAutorizador() :: time_out = "+time_out_consulta);
								
				conexao.abreConexao(timeOutAuxiliar);
					
				entrada = conexao.getFluxoEntrada();
				saida = conexao.getFluxoSaida();

				// Request type 000 with message type 00 makes the header builder advance the
				// sequence file before reading it, so each check uses up one sequence number.
				byte[] msgEnvio = montaCabecalhoALTSA(componente,"000",80,"00","000000000");
				ByteArrayOutputStream envio = new ByteArrayOutputStream();
				envio.write(msgEnvio);

				saida.write(envio.toByteArray());
				byte[] msgResposta = new byte[256];
				// read returns after at least one byte, or at end of stream, without throwing.
				// Either outcome sets the result to true. Only an exception gives false.
				entrada.read(msgResposta);
					
				resposta = true;
			}
			catch(Throwable t)
			{
				CSIDebug.println("MicImpComprovantesCrediario :: verificaConexaoComAutorizador() :: Autorizador OFF");
				CSIDebug.println(t);	
				resposta = false;
			}
			finally
			{
				if(conexao.estabelecida())
				{
					try 
					{
						conexao.fechaConexao();
					}
					catch(Exception e) 
					{
					}
				}
			}
		}
		CSIDebug.println("MicImpComprovantesCrediario :: verificaConexaoComAutorizador() :: Autorizador estah ON? - "+resposta);
		return resposta;
	}
	
    /**
     * Checks that a reply header belongs to the last request built by this instance, by comparing
     * three fixed slices with the loja, pdv and codSolicitacao fields. The slices follow the
     * request layout when the message version is four characters: store at 8 to 12, terminal at 12
     * to 15, request code at 19 to 22. A header shorter than 22 characters, or any mismatch,
     * throws ExcecaoDadoInvalido.
     */
    public void validaConsistenciaRespostaAutorizador(String cabecalho) throws ExcecaoDadoInvalido
    {
        String lojaRecebida = "";
        
        String pdvRecebido = "";
        
        String transacaoRecebida = "";
        
        if(cabecalho.length() < 12)
            throw new ExcecaoDadoInvalido();
        
        lojaRecebida = cabecalho.substring(8,12);
        
        if(cabecalho.length() < 15)
            throw new ExcecaoDadoInvalido();
        
        pdvRecebido = cabecalho.substring(12,15);
        
        if(cabecalho.length() < 22)
            throw new ExcecaoDadoInvalido();

        transacaoRecebida = cabecalho.substring(19,22);
        
        CSIDebug.println("MicImpComprovantesCrediario :: validaConsistenciaRespostaAutorizador :: Enviei a loja "+this.loja+" e recebi a loja "+lojaRecebida);
        
        if(!loja.equals(lojaRecebida))
            throw new ExcecaoDadoInvalido();
        
        CSIDebug.println("MicImpComprovantesCrediario :: validaConsistenciaRespostaAutorizador :: Enviei o pdv "+StringUtil.completaString(this.pdv,3,'0',true)+" e recebi o pdv "+pdvRecebido);
        
        // The stored terminal is zero-padded before the comparison. For example, a stored 7 is
        // compared as 007.
        if(!StringUtil.completaString(this.pdv,3,'0',true).equals(pdvRecebido))
            throw new ExcecaoDadoInvalido();
        
        CSIDebug.println("MicImpComprovantesCrediario :: validaConsistenciaRespostaAutorizador :: Enviei a transa\u00e7\u00e3o "+this.codSolicitacao+" e recebi a transa\u00e7\u00e3o "+transacaoRecebida);
        
        if(!codSolicitacao.equals(transacaoRecebida))
            throw new ExcecaoDadoInvalido();
    }
    
    /**
     * Walks a fixed-width authorizer reply by cutting fields off its front, and returns the
     * available credit limit or zero. It skips the 80-character header and takes two 10-digit
     * amounts: the available limit and the sales autonomy. After several variable-length lists it
     * reads two minimum amounts. Each 10-digit amount is read as 8 integer digits and 2 decimals.
     */
    protected CSIBigDecimal preencheDadosLimite(DadosClienteCrediario dados,String mensagem)
    {
        // The first 80 characters are the header, the same length montaCabecalhoALTSA produces
        // with a four-character message version.
        mensagem = mensagem.substring(80);
        
        CSIDebug.println(this.getClass().getName()+" preencheDadosLimite :: mensagem "+mensagem);
        
        // Skips fixed-width fields of the response up to the limit values
        mensagem = mensagem.substring(13);
        
        mensagem = mensagem.substring(1);
        
        mensagem = mensagem.substring(25);
        
        mensagem = mensagem.substring(2);
        
        // The available limit starts 41 characters after the header, since 13 + 1 + 25 + 2
        // characters are skipped first.
        String valorDisponivel = mensagem.substring(0,10);
        
        mensagem = mensagem.substring(10);
        
        String valorAutonomiaVenda= mensagem.substring(0,10);  //Limite de autonomia
          
        mensagem = mensagem.substring(10);
        
        // The fixed fields skipped before the campaign count total 209 characters. These cuts are
        // unguarded, so a shorter reply throws StringIndexOutOfBoundsException to the caller.
        mensagem = mensagem.substring(2);

        mensagem = mensagem.substring(1);
        
        mensagem = mensagem.substring(2);
        
        mensagem = mensagem.substring(3);
        
        mensagem = mensagem.substring(14);

        mensagem = mensagem.substring(12);
        
        mensagem = mensagem.substring(2);
        
        mensagem = mensagem.substring(40);
        
        mensagem = mensagem.substring(15);

        mensagem = mensagem.substring(40);
        
        mensagem = mensagem.substring(8);

        mensagem = mensagem.substring(2);

        mensagem = mensagem.substring(13);
        
        mensagem = mensagem.substring(1);

        mensagem = mensagem.substring(1);
        
        mensagem = mensagem.substring(13);
        
        mensagem = mensagem.substring(40); 
        
        try
        {
            // This cut and the other cuts inside try blocks only log when the reply is too short.
            // The string is left as it was and parsing continues from there.
            mensagem = mensagem.substring(10);
        }catch(Exception e)
        {
            CSIDebug.println(e);
        }
        
        try
        {
            mensagem = mensagem.substring(10);
        }catch(Exception e)
        {
            CSIDebug.println(e);
        }
        
        int quantidadeDeCampanhas = 0;
        
        try
        {
            // Two-digit campaign count. A non-numeric value leaves the count at 0 and the two
            // characters unskipped. Each campaign takes 18 characters, so a count of 03 skips 54.
            // The campaign loop itself has no guard.
            quantidadeDeCampanhas = Integer.parseInt(mensagem.substring(0,2));
            mensagem = mensagem.substring(2);
        }catch(Exception e)
        {
            CSIDebug.println(e);
        }
        
        if(quantidadeDeCampanhas > 0)
        {
            for(int i = 0; i < quantidadeDeCampanhas; i++)
            {
                mensagem = mensagem.substring(8);
                
                mensagem = mensagem.substring(10);
            }
        }
        
        try
        {
            mensagem = mensagem.substring(19);
        }catch(Exception e)
        {
            CSIDebug.println(e);
        }
        
        try
        {
            mensagem = mensagem.substring(1);
        }catch(Exception e)
        {
            CSIDebug.println(e);
        }
        
        // Seven characters are cut without a guard, so a reply that ends here throws to the
        // caller.
        mensagem = mensagem.substring(7);
        
        int qtdMsgTeclado = 0;
        
        try
        {
            // Three-digit count of keyboard messages of 43 characters each. For example, 002 skips
            // 86 characters.
            qtdMsgTeclado = Integer.parseInt(mensagem.substring(0,3));	
            mensagem = mensagem.substring(3);
        }catch(Exception e)
        {
            CSIDebug.println(e);
        }
        
        try
        {
            if(qtdMsgTeclado != 0)
            {
                for(int i = 0; i < qtdMsgTeclado; i++)
                    mensagem = mensagem.substring(43); //Mensagem do teclado
            }
        }catch(Exception e)
        {
            CSIDebug.println(e);
        }

        int qtdMsgTela = 0;
        
        try
        {
            // Three-digit count of screen messages of 53 characters each.
            qtdMsgTela = Integer.parseInt(mensagem.substring(0,3));	
            mensagem = mensagem.substring(3);
        }catch(Exception e)
        {
            CSIDebug.println(e);
        }
        
        try
        {
            if(qtdMsgTela != 0)
            {
            
                for(int i = 0; i < qtdMsgTela; i++)
                    mensagem = mensagem.substring(53); //Mensagem da tela
            }
        }catch(Exception e)
        {
            CSIDebug.println(e);
        }

        // Skips 14 characters, without a guard, before the two-digit over-limit count.
        mensagem = mensagem.substring(14);
        
        int qtdOverLimite = 0;
        
        try
        {
            qtdOverLimite = Integer.parseInt(mensagem.substring(0,2));
            mensagem = mensagem.substring(2);
        }catch(Exception e)
        {
            CSIDebug.println(e);
        }
        
        try
        {
            if(qtdOverLimite != 0)
            {
                // Each over-limit entry spans 25 characters: 7 + 3, a 3-digit integer and 2-digit
                // decimal percentage, and then 10.
                for(int i = 0; i < qtdOverLimite; i++)
                {
                    mensagem = mensagem.substring(7);
                    
                    mensagem = mensagem.substring(3);
                    
                    String spercent = mensagem.substring(0,3);
                    
                    mensagem = mensagem.substring(3);
                    
                    spercent = spercent+"."+mensagem.substring(0,2); // Percentual
                    
                    mensagem = mensagem.substring(2);
                    
                    mensagem = mensagem.substring(10);
 
                }
            }
        }catch(Exception e){CSIDebug.println(e);}
        
        // Starts at zero, so every failure below returns 0.
        CSIBigDecimal limite = new CSIBigDecimal("0");
 
        try
        {
            // Two 10-digit minimums follow. For example, 0000012345 becomes 00000123.45.
            String svalMinImpAutonomia = mensagem.substring(0,10);
            
            svalMinImpAutonomia = svalMinImpAutonomia.substring(0,8)+"."+svalMinImpAutonomia.substring(8);
           
            mensagem = mensagem.substring(10);
           
            String svalMinImpLimite = mensagem.substring(0,10);
           
            svalMinImpLimite = svalMinImpLimite.substring(0,8)+"."+svalMinImpLimite.substring(8);
            
            mensagem = mensagem.substring(10);
            
            // The autonomy and available amounts read near the start are converted only here, so a
            // reply too short for the minimums also returns 0.
            String saldoAutonomiaFormatado = valorAutonomiaVenda.substring(0,8)+"."+valorAutonomiaVenda.substring(8);
                           
            CSIBigDecimal valAutonomia = new CSIBigDecimal(saldoAutonomiaFormatado); // Saldo Disponivel Autonomia
          
            String saldoDisponivelFormatado = valorDisponivel.substring(0,8)+"."+valorDisponivel.substring(8);
                            
            CSIBigDecimal valDisponivel = new CSIBigDecimal(saldoDisponivelFormatado); //Saldo Disponivel Limite
            
            CSIDebug.println(this.getClass().getName()+" preencheDadosLimite :: Diponivel "+valDisponivel);
                           
            CSIBigDecimal valMinImpAutonomia = new CSIBigDecimal(svalMinImpAutonomia);  //Limite Mínimo esperado (Autonomia)

            CSIDebug.println(this.getClass().getName()+" preencheDadosLimite :: Autonomia M\u00ednima "+valMinImpAutonomia);
            
            CSIBigDecimal valMinImpLimite = new CSIBigDecimal(svalMinImpLimite); //Limite Mínimo esperado
                      
            CSIDebug.println(this.getClass().getName()+" preencheDadosLimite :: Limite M\u00ednimo "+valMinImpLimite);
            
            CSIDebug.println(this.getClass().getName()+" preencheDadosLimite :: Autonomia "+valAutonomia);
            
            // The available limit is returned only when autonomy is strictly greater than its
            // minimum and the available limit is strictly greater than its minimum. For example,
            // autonomy 500.00 over a minimum of 100.00, with 1200.00 available over a minimum of
            // 50.00, returns 1200.00. Any other combination returns 0.
            boolean temValor = false;
            
            if(valAutonomia.greater(valMinImpAutonomia))
            {
                temValor = true;
                
                if(valDisponivel.greater(valMinImpLimite) && temValor)
                    limite = valDisponivel;
            }
                           
            CSIDebug.println(this.getClass().getName()+" preencheDadosLimite :: Limite Retornado "+limite);
        }catch(Exception e)
        {
            CSIDebug.println(e);
        }
        
        return limite;
        
    }

	/**
	 * Builds, but does not open, a TCP connector to the external authorizer from the IP and port
	 * parameters, and sets its timeout from TIME_OUT_CONSULTA_AUTORIZADOR_EXTERNO. A bad timeout
	 * keeps the current field value. When the address parameters are invalid, the error is
	 * reported with code ERRO18 and null is returned, which verificaConexaoComAutorizador treats
	 * as offline.
	 */
	protected ConectorTCPIP inicializaConexao(Componente componente)
    {
		Host host = null;
        Servico servico = null;
		ConectorTCPIP conexao = null;
        // recebe timeOut para consulta externa
        try
        {
        	this.time_out_consulta = Integer.parseInt(ParametrosGeraisPDV.getDescricao("TIME_OUT_CONSULTA_AUTORIZADOR_EXTERNO"));
		}
		catch(Exception e)
		{
			CSIDebug.println("MicConsultaAutorizadorExterno :: processa() :: Parametro de timeout invalido, assumindo 5000");
	        CSIDebug.println("MicConsultaAutorizadorExterno :: processa() :: time_out = "+this.time_out_consulta);
		}

		try
		{
			// recebe os dados do ip do autorizador externo			
			String ip_aut_consulta_ext = ParametrosGeraisPDV.getDescricao("IP_CONSULTA_AUTORIZADOR_EXTERNO");
			// recebe a porta do autorizador externo
			String porta_aut_consulta_ext = ParametrosGeraisPDV.getDescricao("PORTA_CONSULTA_AUTORIZADOR_EXTERNO");
	        CSIDebug.println("MicConsultaAutorizadorExterno :: processa() :: ip_autorizador_externo = "+ip_aut_consulta_ext);
	        CSIDebug.println("MicConsultaAutorizadorExterno :: processa() :: porta_autorizador_externo = "+porta_aut_consulta_ext);
	        CSIDebug.println("MicConsultaAutorizadorExterno :: processa() :: time_autorizador_externo = "+this.time_out_consulta);
			host = new Host(ip_aut_consulta_ext);
			servico = new Servico(host, porta_aut_consulta_ext);
			conexao = new ConectorTCPIP(servico);
			conexao.setTimeout(this.time_out_consulta);
			return conexao;
		}
		catch (ExcecaoParametroInvalido e)
		{
			TransacaoErroDadoInvalido transacaoErroUm = TransacaoErroDadoInvalido.getTransacao("Dado inv\u00e1lido",e,componente.getEstadoMacroOperacao(),new String[]{getClass().getName()},
					getNumeroTransacao(componente),componente.getConfiguracao().getNumeroComponente(),componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErroUm,"ERRO18");
            return null;
		}
	}    
	
	/**
	 * Converts a signed Java byte to the range 0 to 255. For example, -1 becomes 255 and -128
	 * becomes 128. Non-negative bytes are unchanged.
	 */
	protected static int byteToUnsignedInt(byte b)
	{
		return (b < 0) ? (256 + b) : (int) b;
	}
    
    /**
     * Builds an authorizer request: two length bytes followed by an ASCII header of fixed-width
     * fields. With a four-character message version and a four-digit year the text is 80
     * characters. The fields are two versions 4+4, store 4, terminal 3, channel 2, message type 2,
     * request code 3, sequence 6, date-time 14, two response times 5+5, two results 2+2, action 1,
     * authorization 9 and authorizer date-time 14. It also sets the loja, pdv and codSolicitacao
     * fields.
     */
    protected byte[] montaCabecalhoALTSA(Componente componente,String tipoConsulta,int tamanho,String tipoDeMensagem,String nsuAutorizador)
    {	
    	ControladorPerifericos control = componente.getPerifericos();   	
    	GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();
    	
    	ByteArrayOutputStream bytes = new ByteArrayOutputStream();

    	// The length goes low byte first. For example, 80 gives the bytes 80 and 0, and 300 gives
    	// 44 and 1. write keeps only the low 8 bits of each value.
    	int pos1 = tamanho%256;
    	int pos2 = tamanho/256;
    	
    	bytes.write(pos1);
    	bytes.write(pos2);

    	StringBuffer resposta = new StringBuffer();

    	String versaoCabecalho = "0001";
    	resposta.append(versaoCabecalho);

    	String versaoMensagens =  MicConsultaAutorizadorExterno.getVersaoMensagem(tipoConsulta);
    	resposta.append(versaoMensagens);

    	// Falls back to 0000 only without a component. Otherwise the configured store code is
    	// zero-padded to four digits.
    	loja = "0000";
    	if(componente != null){
    		loja = componente.getConfiguracao().getLoja().getCodigo();
           	loja = StringUtil.completaString(loja,4,'0',true);
    	}
    	resposta.append(loja);

    	pdv = "000";
    	if(componente != null)
    	{			
    		pdv = componente.getConfiguracao().getNumeroComponente();
    		// Terminal numbers longer than two characters keep their last three, so 1234 becomes
    		// 234. Shorter ones are padded to three when appended, so 12 becomes 012.
    		if(pdv.length()>2)
    		{
    			pdv = StringUtil.completaString(pdv.substring(pdv.length()-3),3,'0',true);
    		}
    	}
    	resposta.append(StringUtil.completaString(pdv,3,'0',true));

    	// Channel 04 is used for request 036, for 011 during CREDITO_PESSOAL, and for 13 or 003
    	// during ESTORNO_CREDITO_PESSOAL. Every other case uses 01.
    	String canal = "01";
    	if(tipoConsulta!=null && (tipoConsulta.equals("036") || 
    			(tipoConsulta.equals("011") && cmos.getTipoDeOperacao() != null && 
    					cmos.getTipoDeOperacao().equals("CREDITO_PESSOAL")) ||
    					(tipoConsulta.equals("13") && cmos.getTipoDeOperacao() != null && 
    							cmos.getTipoDeOperacao().equals("ESTORNO_CREDITO_PESSOAL")) || (tipoConsulta.equals("003") 
    							&& cmos.getTipoDeOperacao() != null && cmos.getTipoDeOperacao().equals("ESTORNO_CREDITO_PESSOAL"))))
    	{
    		canal = "04";
    	}
    	resposta.append(canal);

    	String tipoMsg = "00";
    	if(tipoDeMensagem != null && !tipoDeMensagem.equalsIgnoreCase("")){
    		tipoMsg = tipoDeMensagem;
    	}
    	// Message type 00 advances the sequence file before it is read below, so the number sent
    	// is the incremented one. Other message types send the current number again.
    	if(tipoMsg.equals("00")){
    		adicionaSequencialPDV();
    	}
    	resposta.append(tipoMsg);

    	// A null or empty request type falls back to 035. Other values are zero-padded to three
    	// digits, so 36 becomes 036.
    	codSolicitacao = "035";
    	if(tipoConsulta != null && !tipoConsulta.equalsIgnoreCase("")){
    		codSolicitacao = StringUtil.completaString(tipoConsulta,3,'0',true);
    	}
    	resposta.append(codSolicitacao);

    	String seqPDV = "000000";
    	try 
    	{
    		// A failed read leaves 000000. The value read is zero-padded to six digits.
    		seqPDV = getSequencialPDV(componente);
    	} 
    	catch (Exception e) {}		
    	seqPDV = StringUtil.completaString(seqPDV,6,'0',true);

    	resposta.append(seqPDV);

    	// The timestamp is year, month, day, hour, minute and second. Every part after the year is
    	// zero-padded to two digits.
    	Data data = new Data();
    	Hora hora = new Hora();
    	String anoString  = (data.getAno())+"";
    	String mesString  = StringUtil.completaString((data.getMes())+"",2,'0',true);
    	String diaString  = StringUtil.completaString((data.getDia())+"",2,'0',true);
       	String horaString = StringUtil.completaString((hora.getHoras())+"",2,'0',true);
    	String minuString = StringUtil.completaString((hora.getMinutos())+"",2,'0',true);
    	String seguString = StringUtil.completaString((hora.getSegundos())+"",2,'0',true);

    	resposta.append(anoString+mesString+diaString+horaString+minuString+seguString);

    	String tempoResposta = "00000";
    	resposta.append(tempoResposta);

    	String tempoRespostaPDV = "00000";
    	resposta.append(tempoRespostaPDV);

    	String resultadoConcentrador = "00";
    	resposta.append(resultadoConcentrador);

    	String resultadoReq = "00";
    	resposta.append(resultadoReq); 		
 		
    	String acaoPDV = "0";
    	resposta.append(acaoPDV);

    	String autorizacao = "000000000";
    	if(nsuAutorizador != null && !nsuAutorizador.equalsIgnoreCase("")){
    		autorizacao = StringUtil.completaString(nsuAutorizador,9,'0',true);
    	}
    	resposta.append(autorizacao); 		
 		
    	String dataHoraAutorizador = "00000000000000";
    	resposta.append(dataHoraAutorizador);

    	CSIDebug.println("MicConsultaAutorizadorExterno :: montaCabecalho (1) :: "+resposta.toString());

    	try{
    		// getBytes uses the platform default charset. If this write fails, the error is
    		// ignored and only the two length bytes are returned.
    		bytes.write(resposta.toString().getBytes());
    	}
    	catch(Exception e)
    	{
    	}

    	return bytes.toByteArray();

    }    

    /**
     * Builds the same header layout as the five-argument version, with these differences. The
     * message type is always 00, and the sequence file is not advanced. The authorization number
     * is taken from the personal-credit data in CMOS when the operation is CREDITO_PESSOAL and
     * that number exists, and is 000000000 otherwise.
     */
    protected byte[] montaCabecalhoALTSA(Componente componente,String tipoConsulta,int tamanho)
    {	
		ControladorPerifericos control = componente.getPerifericos();    	
		GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();
		
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		int pos1 = tamanho%256;
		int pos2 = tamanho/256;
		bytes.write(pos1);
		bytes.write(pos2);
		StringBuffer resposta = new StringBuffer();
	
		String versaoCabecalho = "0001";
		resposta.append(versaoCabecalho);
	
		String versaoMensagens = MicConsultaAutorizadorExterno.getVersaoMensagem(tipoConsulta);
		resposta.append(versaoMensagens);
	
		loja = "0000";
		if(componente != null){
		loja = componente.getConfiguracao().getLoja().getCodigo();
		}
		resposta.append(StringUtil.completaString(loja,4,'0',true));
	
		pdv = "000";
		if(componente != null)
		{			
			pdv = componente.getConfiguracao().getNumeroComponente();
			if(pdv.length()>2)
			{
				pdv = StringUtil.completaString(pdv.substring(pdv.length()-3),3,'0',true);
			}
		}
		resposta.append(StringUtil.completaString(pdv,3,'0',true));
		
		String canal = "01";
		if(tipoConsulta!=null && (tipoConsulta.equals("036") || 
				tipoConsulta.equals("011")) && 
				((cmos.getTipoDeOperacao() != null && cmos.getTipoDeOperacao().equals("CREDITO_PESSOAL")) ||
				(tipoConsulta.equals("13") && cmos.getTipoDeOperacao() != null && 
				cmos.getTipoDeOperacao().equals("ESTORNO_CREDITO_PESSOAL")) || (tipoConsulta.equals("003") 
				&& cmos.getTipoDeOperacao() != null && cmos.getTipoDeOperacao().equals("ESTORNO_CREDITO_PESSOAL"))))
		{
			canal = "04";
		}			
		resposta.append(canal);
		CSIDebug.println("XX");
		String tipoMsg = "00";
		resposta.append(tipoMsg);
		
	    codSolicitacao = "035";
	   	if(tipoConsulta != null && !tipoConsulta.equalsIgnoreCase("")){
	   		codSolicitacao = StringUtil.completaString(tipoConsulta,3,'0',true);
	   	}
	   	resposta.append(codSolicitacao);
	
	   	String seqPDV = "000000";
		try {
			seqPDV = getSequencialPDV(componente);
		} catch (Exception e) {
		}		
		seqPDV = StringUtil.completaString(seqPDV,6,'0',true);
		resposta.append(seqPDV);
		
	 	Data data = new Data();
	 	Hora hora = new Hora();
	 	String anoString  = (data.getAno())+"";
	 	String mesString  = StringUtil.completaString((data.getMes())+"",2,'0',true);
	 	String diaString  = StringUtil.completaString((data.getDia())+"",2,'0',true);
	   	String horaString = StringUtil.completaString((hora.getHoras())+"",2,'0',true);
	 	String minuString = StringUtil.completaString((hora.getMinutos())+"",2,'0',true);
	 	String seguString = StringUtil.completaString((hora.getSegundos())+"",2,'0',true);
	 	resposta.append(anoString+mesString+diaString+horaString+minuString+seguString);
	
	 	String tempoResposta = "00000";
	 	resposta.append(tempoResposta);
	
	 	String tempoRespostaPDV = "00000";
	 	resposta.append(tempoRespostaPDV);
	
	 	String resultadoConcentrador = "00";
	 	resposta.append(resultadoConcentrador);
		
		String resultadoReq = "00";
		resposta.append(resultadoReq); 		
 		
 		String acaoPDV = "0";
 		resposta.append(acaoPDV);
		
		String autorizacao = "000000000";
		if(cmos.getTipoDeOperacao() != null && cmos.getTipoDeOperacao().equals("CREDITO_PESSOAL") && 
			cmos.getDadosCreditoPessoal() != null && cmos.getDadosCreditoPessoal().getNsuAutorizador() != null){
			autorizacao = cmos.getDadosCreditoPessoal().getNsuAutorizador();
		}
		resposta.append(autorizacao); 		
 		
 		String dataHoraAutorizador = "00000000000000";
 		resposta.append(dataHoraAutorizador);
	
 		CSIDebug.println("MicConsultaAutorizadorExterno :: montaCabecalho (1) :: "+resposta.toString());
		
		try{
			bytes.write(resposta.toString().getBytes());
		}catch(Exception e){}
		return bytes.toByteArray();
	
	}            
	
	/**
	 * Passes a layout trace to TraceLayoutTransaction. Any failure is logged and its stack trace
	 * printed, but never raised.
	 */
	protected void gerarTrace(String idlayout, String type, String mensagem)
    {
    	try
        {
            TraceLayoutTransaction.getInstace().printTraceLayout(idlayout, type, mensagem);
        } catch (Throwable e)
        {
        	CSIDebug.println("MicImpComprovantesCrediario :: Erro na gera\u00e7\u00e3o do trce de layout");
        	e.printStackTrace();
        }
    }
	
	/**
	 * Increments the number on the first line of the sequence file, so 41 becomes 42. An empty or
	 * blank first line restarts the count at 1. The file is read and closed before it is
	 * rewritten. Any error is only logged.
	 */
	protected void adicionaSequencialPDV()
	{
		File arquivo = getArquivoNsu();

		try
		{
			FileReader reader = new FileReader(arquivo);
			
			BufferedReader buffReader = new BufferedReader(reader);
			
			String linha = buffReader.readLine();
			
			buffReader.close();
						
			// Opening a FileWriter without append empties the file before the new value is
			// written.
			FileWriter fw = new FileWriter(arquivo);
			
			PrintWriter pw = new PrintWriter(fw, true);
		
			if(linha != null && !linha.trim().equals(""))
			{
				pw.write(""+(Integer.parseInt(linha)+1));
			}
			else
			{
				pw.write("1");
			}
			fw.close();
		}
		catch(Exception e) 
		{
			CSIDebug.println(e);
		}
	}
	
	/**
	 * Returns the first line of the sequence file as text, or 0 when the file cannot be opened or
	 * read. The file always comes from getArquivoNsu. The ARQUIVO_NSU_AUTORIZADOR parameter is
	 * only logged.
	 */
	protected String getSequencialPDV(Componente componente)
	{
		String resposta = "0";

		File arquivo = getArquivoNsu();

		try
		{
			FileReader reader = new FileReader(arquivo);
			
			BufferedReader buffReader = new BufferedReader(reader);
			
			String nomeArquivo = ParametrosGeraisPDV.getDescricao("ARQUIVO_NSU_AUTORIZADOR");
			
			CSIDebug.println(nomeArquivo);			
			
			resposta = buffReader.readLine();
						
			buffReader.close();
		}
		catch(Exception e) 
		{
			CSIDebug.println(e);
		}
		CSIDebug.println("MicImpComprovantesCrediario :: getSequencialPDV :: "+resposta);
		return resposta;
	}

	/**
	 * Locates nsuAutorizador.txt in the process's working directory. When the file does not exist,
	 * it creates it holding the value 1. Errors are logged, and the File object is returned
	 * regardless.
	 */
	protected File getArquivoNsu()
	{
		File retorno = null;
		
		try
    	{
      		retorno = new File (System.getProperty("user.dir")+File.separator+"nsuAutorizador.txt");
      		if (!retorno.exists())
			{
				retorno.createNewFile();
  				
  				FileWriter fw = new FileWriter(retorno); 
				
  				PrintWriter pw = new PrintWriter(fw, true);

  				pw.write("1");
  				
  				fw.close();
			}
    	}catch(Exception e)
    	{
    		CSIDebug.println(e);
    	}
  		return retorno;
	}
	/**
	 * Sends boleto data to the print server. It shows the waiting message, opens a TCP connection
	 * to IP_BOLETOS and PORTA_BOLETOS from the general parameters, and writes XML for the
	 * contracts. No reply is read. It returns 0 after closing the connection and 2 on any failure.
	 * Only a display failure is reported through trataExcecaoMic.
	 */
	public int emiteBoleto(Componente componente){
		CSIDebug.println("MicEmissaoExtratoBoleto :: emiteBoleto :: INICIO");
		ControladorPerifericos control = componente.getPerifericos();   	
		GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();
		try
		{
			control.limpaDisplay("Operador");
			control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV83"),
												"");
		}
		catch(ExcecaoNaoLocal ex)
		{
			TransacaoErroPerifericos transacaoErroUm	=
					TransacaoErroPerifericos.getTransacao(
					"Erro ocorrido no Display ou Teclado",
					ex,
					componente.getEstadoMacroOperacao(),
					new String[]{this.getClass().getName()},
					getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErroUm,"ERRO9");
			return 2;}
		
		
		Host host = null;
		Servico servico = null;
		ConectorTCPIP conexao = null;
		
		try
		{
		// Uses the same timeout parameter as the authorizer connection. A bad value keeps the
		// current field value, which starts at 5000.
		this.time_out_consulta =
		Integer.parseInt(ParametrosGeraisPDV.getDescricao(
		"TIME_OUT_CONSULTA_AUTORIZADOR_EXTERNO"));
		}
		catch(Exception e)
		{
			CSIDebug.println(
			"MicEmissaoExtratoBoleto :: emiteBoleto() :: Parametro de timeout invalido, assumindo 5000");
			CSIDebug.println("MicEmissaoExtratoBoleto :: emiteBoleto() :: " +
			"time_out = "+this.time_out_consulta);
		}
		
		try
		{
		String ip_aut_consulta_boleto = ParametrosGerais.getDescricao("IP_BOLETOS");
		String porta_aut_consulta_boleto = ParametrosGerais.getDescricao("PORTA_BOLETOS");
		
		CSIDebug.println("MicEmissaoExtratoBoleto :: emiteBoleto() :: " +
			"ip_aut_consulta_boleto = "+ip_aut_consulta_boleto);
		CSIDebug.println("MicEmissaoExtratoBoleto :: emiteBoleto() :: " +
			"porta_aut_consulta_boleto = "+porta_aut_consulta_boleto);
		CSIDebug.println("MicEmissaoExtratoBoleto :: emiteBoleto() :: " +
			"time_autorizador_boleto = "+this.time_out_consulta);
		
		// Invalid address parameters, or any other error while building the connector, end the
		// step with 2 without a report.
		host = new Host(ip_aut_consulta_boleto);
		servico = new Servico(host, porta_aut_consulta_boleto);
		conexao = new ConectorTCPIP(servico);
		conexao.setTimeout(this.time_out_consulta);
		}catch(ExcecaoParametroInvalido e){
			return 2;
		}catch(Exception e){
			return 2;
		}

		try
		{
			CSIDebug.println("MicEmissaoExtratoBoleto :: emiteBoleto() :: Iniciando conex\u00e3o");	
			// The same timeout is passed when the connection is opened.
			conexao.abreConexao(this.time_out_consulta);
			CSIDebug.println("MicEmissaoExtratoBoleto :: emiteBoleto() :: Conex\u00e3o iniciada");
		}
		catch(Exception e)
		{
			CSIDebug.println("MicEmissaoExtratoBoleto :: emiteBoleto() :: Exception :: "+e);
			return 2;
		}
		OutputStream saida = null;
		
		try
		{
			// Without an output stream, the connection is closed and the step ends with 2.
			saida = conexao.getFluxoSaida();
	    }
	    catch(ExcecaoConexaoNaoEstabelecida e)
	    {
	    	try{
	    		conexao.fechaConexao();
	    	}catch(Throwable t){}
	    	CSIDebug.println("MicEmissaoExtratoBoleto :: emiteBoleto :: ExcecaoConexaoNaoEstabelecida :: "+e);
	    	return 2;
	    }
	    try{
	    	// When the extract data or its contracts are null nothing is sent, yet the connection
	    	// is still closed and the step returns 0.
	    	DadosExtratoBoleto dados = cmos.getDadosExtratoBoleto();
	    	if(dados != null){
	    		if(dados.getContratos() != null){
	    		  if(dados.getContratos() != null){
	        		DadosExtratoBoleto.Contrato[] contratos = dados.getContratos();
	        		
		    		// Unlike the statement paths, every non-null contract with installments is
		    		// sent. Each becomes its own XML document, written one after another on the
		    		// same stream.
		    		for (int i = 0; i < contratos.length; i++) {						
						DadosExtratoBoleto.Contrato contrato = contratos[i];
						if(contrato != null){	
							if(contrato.getParcelas() != null){					
								CSIDebug.println("MicEmissaoExtratoBoleto :: emiteBoleto() :: Vai enviar o xml com os dados do boleto para o servidor de impressao");
								DadosExtratoBoleto.Contrato.Parcela [] parcelas = contrato.getParcelas();		
								// Converte DadosExtratoBoleto em XML e envia ao servidor de impressao
								CSIDebug.println("MicEmissaoExtratoBoleto :: emiteBoleto() :: Vai gerar o arquivo xml");
								// The XML is built from the whole extract data plus the current
								// contract and its installments. JDOM's XMLOutputter then writes
								// it straight onto the socket.
								Document doc = DadosExtratoBoleto.converteObjetoToXml(cmos.getDadosExtratoBoleto(),contrato,parcelas);							 		 
						        CSIDebug.println("MicEmissaoExtratoBoleto :: emiteBoleto() :: XML gerado com sucesso");								
						         
						  		XMLOutputter xout = new XMLOutputter();							
						  		xout.output(doc, saida);							
								CSIDebug.println("MicEmissaoExtratoBoleto :: emiteBoleto() :: terminei de enviar o xml com os dados do boleto");	
							}
						}
					}
	    		}			  
			}
	    }
	    }catch(Exception e){
	    	try{
	    		conexao.fechaConexao();
	    	}catch(Throwable t){}
	    	CSIDebug.println("MicEmissaoExtratoBoleto :: emiteBoleto :: Exception :: "+e);
	    	return 2;
	    }catch(Throwable e){
	    	try{
	    		conexao.fechaConexao();
	    	}catch(Throwable t){}
	    	CSIDebug.println("MicEmissaoExtratoBoleto :: emiteBoleto :: Throwable :: "+e);
	    	return 2;
	    }
	    try
        {
            // Closes only an established connection. A failure here turns a completed send into a
            // return of 2.
            if(conexao.estabelecida())
                conexao.fechaConexao();
        }
        catch(ExcecaoConexaoNaoEstabelecida e)
        {
        	return 2;
        }
        CSIDebug.println("MicEmissaoExtratoBoleto::emiteBoleto::FIM");
	    return 0;
	}
	
}
