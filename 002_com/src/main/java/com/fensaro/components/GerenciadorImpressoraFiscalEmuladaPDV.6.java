/*
 * Drives an emulated fiscal printer for a point-of-sale terminal by forwarding receipt operations
 * to the inherited emulador and routing printer errors through one recovery routine, tratamento.
 * Public operations call the emulator inside a try block. On a printer error they ask tratamento,
 * which records the error with componente and decides whether the command was already accepted,
 * may be resent, or must fail. When it answers true, the caller calls itself again to retry. A
 * static paper-error counter is shared by every instance: tratamento raises it and
 * finalizaComprovante resets it. Non-fiscal receipts (CNV) are built from a list of Recebimento
 * objects, each giving a payment form, an amount and an optional TEF text.
 */
package com.fensaro.components;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.devices.ExcecaoComandoNaoSuportado;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.devices.ExcecaoErroImpressora;
import com.fensaro.devices.ExcecaoErroImpressoraSemComunicacao;
import com.fensaro.devices.ExcecaoErroProblemasPapel;
import com.fensaro.info.constantes.AcumuladoresNaoFiscais;
import com.fensaro.info.constantes.ConstantesComponentes;
import com.fensaro.info.constantes.Mensagens;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.layoutsImpressao.Layout;
import com.fensaro.info.paramsCTF.RespostaCTF;
import com.fensaro.info.paramsCTF.RespostaCTFExtensivel;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.recebimentos.RecebimentoAVista;
import com.fensaro.info.recebimentos.RecebimentoTEF;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;
import java.util.List;

public class GerenciadorImpressoraFiscalEmuladaPDV extends GerenciadorImpressoraPDV
{

    /**
     * Counts ExcecaoErroProblemasPapel errors seen by tratamento since the last successful
     * finalizaComprovante; being static, one count is shared by every instance.
     */
    private static int contErroPoucopapel=0;

	/**
	 * Passes zero as the emulator's fourth argument. abreComprovante hands an ExcecaoErroFiscal to
	 * tratamento, so it is a subtype of ExcecaoErroImpressora; its clause must therefore come
	 * first, and here fiscal errors skip recovery entirely. When tratamento returns true the whole
	 * call repeats recursively, adding a stack frame per retry; when it returns false the method
	 * returns normally.
	 */
	public final void totalizaCupom(CSIBigDecimal totalVendas, CSIBigDecimal descontoTotal, String descrDesconto) throws ExcecaoNaoLocal, ExcecaoErroFiscal {
        try {
            this.emulador.totalizaCupom(totalVendas,descontoTotal,descrDesconto,CSIBigDecimal.ZERO);
		} catch (ExcecaoErroFiscal e) {
			throw e;
		} catch(ExcecaoErroImpressora e) {
			if(tratamento(e))
				totalizaCupom(totalVendas, descontoTotal, descrDesconto);
		}
	}

	/**
	 * Returns true when the failed command should be sent again, false when the printer already
	 * accepted it, and throws ExcecaoNaoLocal otherwise. Paper errors within the configured
	 * threshold are decided silently. Every other error, and paper errors past the threshold, show
	 * a message and wait for the VOLTA key when a display exists.
	 */
	private final boolean tratamento(ExcecaoErroImpressora e)throws ExcecaoNaoLocal
	{
		String msg=null;
		String res =null;
		boolean exibeMensagem=true;
		int numExcecoesAlertaMsgErroPoucoPapel=0;

    	TransacaoErroPerifericos transacaoErro = null;

		// Without componente the error is only logged and no error transaction is recorded.
		if(this.componente != null){

    		transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na Impressora Fiscal", e, this.componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()}, this.componente.getNumeroTransacao(), this.componente.getConfiguracao().getNumeroComponente(), this.componente.getConfiguracao().getCodigoLoja());
    		CSIDebug.println("GerenciadorImpressoraFiscalEmuladaPDV :: tratamento Numero da Transacao ::" + transacaoErro.getChaveString());

			this.componente.trataExcecaoMic(transacaoErro);
		}else{
		   	CSIDebug.println("GerenciadorImpressoraFiscalEmuladaPDV :: tratamento() :: Componente nulo", 1);
		}

		CSIDebug.println("GerenciadorImpressoraFiscalEmuladaPDV :: Instância erro impressao: " + e.getClass());

		// The counter is raised before the threshold is read, so the first paper error since a
		// reset is counted as 1.
		if(e instanceof ExcecaoErroProblemasPapel){
			exibeMensagem=false;
			contErroPoucopapel++;
		}

		// Loss of communication is tallied in the CMOS record, but only when the CMOS manager is a
		// GerenciadorCMOS.
		if(e instanceof ExcecaoErroImpressoraSemComunicacao){
			if(this.perifericos.getCmos() != null){
               if(this.perifericos.getCmos() instanceof GerenciadorCMOS){
                  int val =  ((GerenciadorCMOS)this.perifericos.getCmos()).getQtdErroImpressoraSemComunicacao();
      			  val++;

	      		  ((GerenciadorCMOS)this.perifericos.getCmos()).setQtdErroImpressoraSemComunicacao(val);
		         }
			}

		}

        numExcecoesAlertaMsgErroPoucoPapel = 0;

		try{
            // A missing or non-numeric parameter value falls back to 0, and with 0 even the first
            // paper error takes the message branch, since 1 <= 0 is false.
            numExcecoesAlertaMsgErroPoucoPapel = Integer.parseInt(ParametrosGeraisPDV.getDescricao("NUM_EXCECOES_ALERTA_MSG_ERRO_POUCO_PAPEL"));
			CSIDebug.println("GerenciadorImpressoraFiscalEmuladaPDV :: número de exceções alerta erro pouco papel: " + numExcecoesAlertaMsgErroPoucoPapel );
		}catch(Exception ex){
            numExcecoesAlertaMsgErroPoucoPapel = 0;
            CSIDebug.println("GerenciadorImpressoraFiscalEmuladaPDV :: número de exceções alerta erro pouco papel(VALOR DEFAULT): " + numExcecoesAlertaMsgErroPoucoPapel );
		}

		CSIDebug.println("GerenciadorImpressoraFiscalEmuladaPDV :: ExibeMsg: " + exibeMensagem);
		CSIDebug.println("GerenciadorImpressoraFiscalEmuladaPDV :: ContErroPoucopapel: " + contErroPoucopapel);
		CSIDebug.println("GerenciadorImpressoraFiscalEmuladaPDV :: NumExcecoesAlertaMsgErroPoucoPapel: " + numExcecoesAlertaMsgErroPoucoPapel);

		// Only a paper error whose count is at or below the threshold enters this silent branch.
		// Example: with a threshold of 3, the first three paper errors since the last reset are
		// decided here, and the fourth is shown to the operator.
		if(e instanceof ExcecaoErroProblemasPapel && ( !(e instanceof ExcecaoErroProblemasPapel) || contErroPoucopapel <= numExcecoesAlertaMsgErroPoucoPapel)){
            if(e.getComandoAceito())
                return false;
            else if(e.getPodeReenviar())
                return true;
            else
                throw new ExcecaoNaoLocal(e);
		}else{
		    // Fiscal errors show the PDV19 text followed by the printer's fiscal error code; other
		    // errors show the text looked up by their own message code.
		    if (e instanceof ExcecaoErroFiscal)
				msg = MensagensPDV.getDescricao("PDV19") + ((ExcecaoErroFiscal)e).getCodigoErroFiscal();
			else
				msg = Mensagens.getDescricao(e.getCodigoMensagem());

            // The emulator's pending error is cleared only on this branch; the silent paper branch
            // above does not clear it.
            emulador.limpaErroPendente();
            // With a display, the operator area is cleared and locked so the message stays
            // visible, and the IgnorandoLock calls write through that lock. Without a display the
            // message goes to the componente screen and no key is awaited.
            if(this.perifericos.getDisplay() != null){
                this.perifericos.imprimeDisplayOperador("","",ConstantesComponentes.TODAS_TECLAS);
                this.perifericos.lockDisplay();
                this.perifericos.limpaDisplayIgnorandoLock("Operador");
                this.perifericos.imprimeDisplayIgnorandoLock("Operador",msg);
            }else{
            	this.componente.mostraMensagemTela(2,msg);
            }

			if(e.getComandoAceito()){
                if(this.perifericos.getDisplay() != null){
                   // Blocks on keyboard events until the finalising key is VOLTA; any other key is
                   // read and ignored, and the lock is released only afterwards.
                   do{
                     CSIDebug.println(this + ": Comando aceito",5);
                     EventoTeclado evento = (EventoTeclado)perifericos.leDados(new long[] { 1L });
                     res = evento.getTeclaFinalizadora();
                   }while(!res.equals("VOLTA"));

                   this.perifericos.limpaDisplayIgnorandoLock("Operador");
                   this.perifericos.liberaDisplay();
                }

	            return false;
			}else if(e.getPodeReenviar()){
                if(this.perifericos.getDisplay() != null){
                   do{
					CSIDebug.println(this + ": Pode Reenviar",5);
                     EventoTeclado evento = (EventoTeclado)perifericos.leDados(new long[] { 1L });
                     res = evento.getTeclaFinalizadora();
                     CSIDebug.println("GerenciadorImpressoraFiscalEmuladaPDV :: tratamento() :: tecla = " + res,5);
                	}while(!res.equals("VOLTA"));

                   System.out.println("Tratamento ->Ponto6");
                   this.perifericos.limpaDisplayIgnorandoLock("Operador");
                   this.perifericos.liberaDisplay();

	            }
                return true;
			}else{
                // The display lock is released before throwing, so the operator display is not
                // left locked when the error propagates.
                if(this.perifericos.getDisplay() != null){
				   this.perifericos.liberaDisplay();
                }

				throw new ExcecaoNaoLocal(e);
			}
		}
	}

	/**
	 * Emulator errors propagate unchanged; this call gets no tratamento recovery.
	 */
	public final void trocaOperador(String codOperador) throws ExcecaoNaoLocal, ExcecaoErroFiscal {
        this.emulador.trocaOperador(codOperador);
	}

	public final void vendeProduto(String codigo, String descricao, String totalizador, CSIBigDecimal valorUnitario,
        CSIBigDecimal quantidade, CSIBigDecimal valorTotal,String unidade,CSIBigDecimal reducaoBase,CSIBigDecimal valorDesconto,String descrDesconto)
        throws ExcecaoNaoLocal, ExcecaoErroFiscal {
	}

	/**
	 * Steps run in order: open the CNV for the form, add the value to accumulator ANF, finish it
	 * with one form, amount and TEF text per receipt, then record the emulated fiscal information.
	 * Any exception in these steps is caught and discarded, so later steps are skipped and the
	 * caller is not told.
	 */
	public void imprimeCNV(boolean pagtoRelativoAVendaAnterior,boolean ultimoComprovante,String ANF, String formaPagamento, CSIBigDecimal valor,List recebimentos, boolean impressaoReduzidaInformacoesTEF) throws ExcecaoCampoNaoEncontrado, ExcecaoNaoLocal {


		try{

			CSIDebug.println("Inicia CNV");
			this.emulador.iniciaCNV(formaPagamento);

			CSIDebug.println("Soma ANF");
           	this.emulador.somaEmANF(ANF,valor);

			int qtdRecebimentos = recebimentos.size();

			// The three arrays are parallel and indexed by receipt position; an empty list
			// finishes the CNV with zero-length arrays.
			String formas[] = new String[qtdRecebimentos];
			CSIBigDecimal valores[] = new CSIBigDecimal[qtdRecebimentos];
			String mensagens[] = new String[qtdRecebimentos];

			for(int i = 0; i < recebimentos.size(); i++){
				Recebimento recebimento = (Recebimento)recebimentos.get(i);
				formas[i] = recebimento.getIdFormaImpressora();
				valores[i] = recebimento.getValorRecebimento();

				mensagens[i] = this.informacoesReduzidasTEF(recebimento,impressaoReduzidaInformacoesTEF);
			}

			CSIDebug.println("Finaliza CNV");
			this.emulador.finalizaCNV(formas,valores,mensagens);

			this.gravaTransacaoInformacoesFiscaisEmuladas();
		}catch(Exception e1){

		}
	}

	/**
	 * Returns an empty string unless a TEF response can be found. An a vista receipt qualifies
	 * only when its inner receipt is a RecebimentoTEF. An a prazo receipt uses only its first
	 * inner receipt, and if that is not a RecebimentoTEF the cast failure is caught and the empty
	 * string is returned.
	 */
	public String informacoesReduzidasTEF(Recebimento rec, boolean impressaoReduzidaInformacoesTEF){
		//Implementa a impressao reduzida do TEF.
        String linhas = "";
		if(  rec instanceof RecebimentoAVista ){
            if(((RecebimentoAVista)rec).getRecebimento() instanceof RecebimentoTEF){
             	RecebimentoTEF recTEF = (RecebimentoTEF)((RecebimentoAVista)rec).getRecebimento();
                linhas = this.impressaoTefReduzido(impressaoReduzidaInformacoesTEF,recTEF.getRespostaCTF());
            }
        }else if( rec instanceof RecebimentoAPrazo){
            try{
                if(((RecebimentoAPrazo)rec).getRecebimentos().tamanho()>0){
					RecebimentoTEF recTEF = (RecebimentoTEF)((RecebimentoAPrazo)rec).getRecebimentos().elementos().nextElement();
               		linhas = this.impressaoTefReduzido(impressaoReduzidaInformacoesTEF,recTEF.getRespostaCTF());
		    	}
            }catch(Exception err){}
        }
		return(linhas);
	}

	/**
	 * Builds up to two lines, each filled to the emulator's line width, and joins them without a
	 * separator. Only a RespostaCTFExtensivel produces text. Any exception while building keeps
	 * whatever was built so far, possibly nothing.
	 */
	private String impressaoTefReduzido(boolean impressaoReduzidaInformacoesTEF, RespostaCTF respCTF){
		String linha1 = "";
		String linha2 = "";
		String complemento = "";
		int tamanhoInformacaoCartao=0;

		try{
			if(respCTF instanceof RespostaCTFExtensivel) {

						int tamanhoColuna = emulador.getTamanhoMaximoLinhaTexto();

						RespostaCTFExtensivel respostaCTFExtensivel = (RespostaCTFExtensivel)respCTF;
						String descServico = respostaCTFExtensivel.getAutorizadora().getNome();
						int parcela = respostaCTFExtensivel.getNumeroParcelas();

						// The date wins over the instalment count. The complement is
						// day/month/year when a TEF date exists, otherwise a two-digit count with
						// PARCELA or PARCELAS when there are instalments, otherwise empty; 1
						// instalment takes the singular and 3 take the plural.
						if(respostaCTFExtensivel.getDataTEF()!=null) {
                           String dia = "" + respostaCTFExtensivel.getDataTEF().getDia();
                           dia = StringUtil.completaString(dia,2,'0',true);
                           String mes = "" + respostaCTFExtensivel.getDataTEF().getMes();
                           mes = StringUtil.completaString(mes,2,'0',true);
                           String ano = "" + respostaCTFExtensivel.getDataTEF().getAno();

                           String dataTEF = dia+"/"+mes+"/"+ano;
                           complemento = dataTEF;
                        }else if(parcela>0){
                           String descritivo = StringUtil.completaString(parcela+"",2,'0',true);
                           descritivo+=(parcela==1?" PARCELA":" PARCELAS");

                           complemento = descritivo;
                        }

                           // The authoriser name is brought to 14 characters so the complement
                           // starts at a fixed column.
                           descServico = StringUtil.completaString(descServico,14,' ',false);
                           linha1 = descServico + " " + complemento;
                           linha1 = StringUtil.completaString(linha1,tamanhoColuna,' ',false);

                           // Full mode prints the card number as a 20-character field plus the
                           // authorisation code. Reduced mode keeps only the card's last five
                           // characters and adds the NSU_CTF value.
                           if(!impressaoReduzidaInformacoesTEF){
                            String numeroCartao = respostaCTFExtensivel.getNumeroCartao();

                            numeroCartao = StringUtil.completaString(numeroCartao,20,' ',false);
                            String codAutoricacao = "AUT:"+respostaCTFExtensivel.getCodigoAprovacao();
                            codAutoricacao = StringUtil.completaString(codAutoricacao,6,' ',false);
                            linha2 = numeroCartao + " " + codAutoricacao;
                            linha2 = StringUtil.completaString(linha2,tamanhoColuna,' ',false);
                           }else{
                           	tamanhoInformacaoCartao=0;
                            String numeroCartao = respostaCTFExtensivel.getNumeroCartao();
                            // apenas os cinco ultimos caracteres do cartao
                            tamanhoInformacaoCartao=numeroCartao.trim().length();
                            // Example: for 1234567890123456 the length is 16, so substring(11,16)
                            // keeps 23456. A card number shorter than five characters makes
                            // substring throw, which the outer catch turns into an empty second
                            // line.
                            numeroCartao = numeroCartao.substring(tamanhoInformacaoCartao-5,tamanhoInformacaoCartao);
                            String codAutoricacao = "AUT:"+respostaCTFExtensivel.getCodigoAprovacao();
                            codAutoricacao = StringUtil.completaString(codAutoricacao,6,' ',false);
                            String nsuCTF = "NSU_CTF:"+respostaCTFExtensivel.getNsuCTF();
                            linha2 = numeroCartao + " " + codAutoricacao + " " + nsuCTF ;
                            linha2 = StringUtil.completaString(linha2,tamanhoColuna,' ',false);

                           }
            }
		}catch(Exception err){}
		String linhas = linha1+linha2;
		// The joined text is capped at two printer lines; with a 48-column width, for example,
		// anything past 96 characters is cut.
		if(linhas.length()>this.getTamanhoMaximoLinhaTexto()*2)
			linhas = linhas.substring(0,this.getTamanhoMaximoLinhaTexto()*2);

		return(linhas);


	}

    /**
	 * Abre um comprovante não fiscal.
	 *
	 * @throws ExcecaoNaoLocal Ocorrida em outras operações do gerenciador.
	 */
	public void abreComprovante(boolean pagtoRelativoAVendaAnterior,boolean ultimoComprovante,CSIBigDecimal valor, String idFormaImpressora, String ANF) throws ExcecaoCampoNaoEncontrado, ExcecaoNaoLocal {
		// Fiscal errors go to tratamento, and a true result retries the whole open recursively. An
		// unsupported command is only logged and the method returns normally.
		try{
            this.imprimeCNV(idFormaImpressora, ANF, valor);
		}catch(ExcecaoErroFiscal ef){
			if(this.tratamento(ef))
				this.abreComprovante(pagtoRelativoAVendaAnterior,ultimoComprovante,valor, idFormaImpressora, ANF);
		}catch(ExcecaoComandoNaoSuportado enf){
			CSIDebug.println(enf);
		}
	}

	public void finalizaComprovante(boolean pagtoRelativoAVendaAnterior,boolean ultimoComprovante) throws ExcecaoCampoNaoEncontrado, ExcecaoNaoLocal {
        try{

		// When CAIXA_RECEBIMENTO is true (any case, surrounding spaces ignored), a full-width
		// underscore rule is printed, then the terminal number with the current date and time in
		// two-digit fields.
		if(ParametrosGeraisPDV.getDescricao("CAIXA_RECEBIMENTO").trim().equalsIgnoreCase("true")){
            String linhas = StringUtil.completaString("_",emulador.getTamanhoMaximoLinhaTexto(),'_',true);
            Data data = this.componente.getDataAtual();


        	this.emulador.imprimeTexto(linhas);
        	this.emulador.imprimeTexto("CAIXA: "+componente.getConfiguracao().getNumeroComponente()+"  "+StringUtil.completeStringZERO(data.getDia()+"",2)+"/"+StringUtil.completeStringZERO(data.getMes()+"",2)+"/"+(data.getAno())+" "+StringUtil.completeStringZERO(data.getHora().getHoras()+"",2)+":"+StringUtil.completeStringZERO(data.getHora().getMinutos()+"",2)+":"+StringUtil.completeStringZERO(data.getHora().getSegundos()+"",2));
        }

		// Sets the podeCancelar flag of a GerenciadorCMOS record to false; other CMOS managers are
		// left untouched.
		if (this.perifericos.getCmos()!=null)
		{
			if (this.perifericos.getCmos() instanceof GerenciadorCMOS )
			{
				((GerenciadorCMOS)this.perifericos.getCmos()).setPodeCancelar(false);
			}
		}

        //Alerta de pouco papel
        CSIDebug.println("GerenciadorImpressoraFiscalEmuladaPDV :: ZERAR CONTADOR EXC: 34");
        // Reached only when nothing above threw, and this reset starts the silent paper-error
        // allowance over for the next receipt.
        GerenciadorImpressoraFiscalEmuladaPDV.contErroPoucopapel=0;

        }catch(ExcecaoErroImpressora e){
			if(tratamento(e))
				finalizaComprovante(pagtoRelativoAVendaAnterior,ultimoComprovante);
		}
	}

	/**
	 * Fiscal errors from imprimeComprovante are only logged; no tratamento retry is attempted.
	 */
	public void imprimeLinhasComprovante(String[] linhas,boolean pagtoRelativoAVendaAnterior,boolean ultimoComprovante,CSIBigDecimal valor, String idFormaImpressora, String ANF) throws ExcecaoCampoNaoEncontrado, ExcecaoNaoLocal {
		try{
			this.imprimeComprovante(linhas,pagtoRelativoAVendaAnterior,ultimoComprovante,valor, idFormaImpressora, ANF);
		}catch (ExcecaoErroFiscal e1){
			CSIDebug.println(e1);
		}
	}

	public void imprimeLinhasComprovante(String[] linhas,CSIBigDecimal valor,String idFormaImpressora, String ANF,List recebimentos,boolean impressaoReduzidaInformacoesTEF) throws ExcecaoCampoNaoEncontrado, ExcecaoNaoLocal {
		try{
			// Prints with the previous-sale and last-receipt flags fixed at false and true.
			this.imprimeComprovante(linhas,false,true,valor, idFormaImpressora, ANF);
		}catch (ExcecaoErroFiscal e1){
			CSIDebug.println(e1);
		}
	}

	public void imprimeLinhasComprovante(Layout layout, Dicionario dicionario,boolean pagtoRelativoAVendaAnterior,boolean ultimoComprovante,CSIBigDecimal valor, String idFormaImpressora, String ANF) throws ExcecaoCampoNaoEncontrado, ExcecaoNaoLocal {
	}

	/**
	 * Tests the fiscal state bits in a fixed order and acts only on the first one set. The bit
	 * logged as ABERTO_DISPONIVEL returns false, the other four close or skip their open document
	 * and return true, and a state with none of the five bits throws ExcecaoNaoLocal. Example: a
	 * state of 0x48 has bits 8 and 0x40 set, so only the CNF cancel runs.
	 */
	public boolean liberaImpressoraComprovante() throws ExcecaoNaoLocal, ExcecaoErroFiscal {
		long estadoAtual = getEstadoFiscal();
		if( (estadoAtual & 2L  ) != 0 ){
            CSIDebug.println("GerenciadorImpressoraFiscalEmuladaPDV:: estado ABERTO_DISPONIVEL");
			return false;
		}else if( (estadoAtual & 8L  ) != 0 ){
            CSIDebug.println("GerenciadorImpressoraFiscalEmuladaPDV:: estado CUPOM_NAO_FISCAL");
			this.cancelaCNF();
		}else if( (estadoAtual & 0x40L  ) != 0 ){
            CSIDebug.println("GerenciadorImpressoraFiscalEmuladaPDV:: estado CUPOM_NAO_VINCULADO");
            try{
                try{
                  // Adds a nominal 0.01 at scale 2 to the ANF03 accumulator before finishing the
                  // CNV. A failure here is ignored so finalizaCNV is still attempted, and an
                  // unsupported finalizaCNV is rewrapped as ExcecaoNaoLocal.
                  this.somaEmANF(AcumuladoresNaoFiscais.getDescricao("ANF03"),new CSIBigDecimal("0.01",2));
                }catch(Exception err){}
				this.finalizaCNV();
            }catch(ExcecaoComandoNaoSuportado ce){
                throw new ExcecaoNaoLocal(ce);
            }
		}else if( (estadoAtual & 0x80L ) != 0 ){
            CSIDebug.println("GerenciadorImpressoraFiscalEmuladaPDV:: estado CUPOM_VINCULADO");
            try{
              // An unsupported finalizaCV is rewrapped as ExcecaoNaoLocal instead of escaping as
              // ExcecaoComandoNaoSuportado.
              this.finalizaCV(true);
            }catch(ExcecaoComandoNaoSuportado ce){
                throw new ExcecaoNaoLocal(ce);
            }
		}else if( (estadoAtual & 0x10L ) != 0 ){
            // Bit 0x10 only logs and then reports success, without any printer command.
            CSIDebug.println("GerenciadorImpressoraFiscalEmuladaPDV :: liberaImpressoraComprovante > Liberando Documentos Impressora Cheque");
		}else{
            CSIDebug.println("GerenciadorImpressoraFiscalEmuladaPDV:: estado invalido");
			throw new ExcecaoNaoLocal(new ExcecaoErroImpressora("PER753"));
		}
		return true;
	}

	public boolean getCorteAutomatico(){
        return this.emulador.getCorteAutomatico();
    }

}
