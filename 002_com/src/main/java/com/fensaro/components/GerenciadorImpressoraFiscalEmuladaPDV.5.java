package com.fensaro.components;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.ExcecaoComandoNaoSuportado;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.devices.ExcecaoErroImpressora;
import com.fensaro.devices.generic.EmuladorImpressora;
import com.fensaro.devices.managers.LayoutCupom;
import com.fensaro.info.constantes.AcumuladoresNaoFiscais;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.layoutsImpressao.Layout;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.Utilitarios;

public class GerenciadorImpressoraFiscalEmuladaPDV extends GerenciadorImpressoraPDV {
	private static int contErroPoucopapel	= 0;
//-------------------------------------------------------------------------------------------------

	/**
	 * Imprime um cupom de texto através do emulador.
	 * Cada linha que falhar é reimpressa como texto se o erro puder ser tratado.
	 * @param  layout Layout a ser impresso
	 * @param  rec dicionário com os valores para preencher o layout
	 * @throws ExcecaoErroImpressora falha de comunicação serial
	 * @throws ExcecaoCampoNaoEncontrado campo contido no layout não foi encontrado no dicionario
	 * @throws ExcecaoErroFiscal erro retornado pela impressora
	 */
	public final void imprimeCupomTexto(Layout layout, Dicionario rec) throws ExcecaoErroImpressora,ExcecaoCampoNaoEncontrado,ExcecaoErroFiscal,ExcecaoNaoLocal{
		// The layout scale is 1/density. For example, a vertical density of 8 gives a factor of
		// 0.125. The density must not be zero, because that would give an infinite scale.
		LayoutCupom lc = new LayoutCupom(layout,rec,1/(double)emulador.getDensidadeVerticalCupom(),1/(double)emulador.getDensidadeHorizontalCupom());
		String[] linhas = lc.retornaComoLinhas();
		iniciaCNF();
		// A line that fails is passed to tratamento. If that succeeds, the line is resent through
		// imprimeTexto, and its own retry rule applies from then on.
		for(int i=0; i<linhas.length; i++){
			try{
				emulador.imprimeLinhaNaoFiscal(linhas[i]);
			} catch(ExcecaoErroImpressora e){
				boolean ret = tratamento(e);
				if(ret)
					imprimeTexto(linhas[i]);
			}
		}
		finalizaCNF();
	}
//-------------------------------------------------------------------------------------------------
	/**
	 * Imprime um cupom de texto através do emulador.
	 * @param linhas: conteúdo das linhas do cupom
	 * @throws ExcecaoNaoLocal
	 * @throws ExcecaoErroFiscal
	 */
	public final void imprimeCupomTexto(String linhas[]) throws ExcecaoErroFiscal,ExcecaoNaoLocal{
		try{
			boolean iniciouCNF=false;
			long resposta = 0;
			if (linhas!=null && linhas.length > 0) {
				// Bit 8 of the fiscal state means a non-fiscal receipt is already open. In that
				// case the lines are appended to it rather than starting a new one.
				resposta = getEstadoFiscal();

				//Inicia cupom não fiscal somente se ainda não houver um aberto
				if ((resposta & 8L) == 0) {
					iniciaCNF();
					iniciouCNF=true;
				}

				for (int i = 0; i < linhas.length; i++) {
					imprimeTexto(linhas[i]);
				}

				//Finaliza cupom não fiscal somente se foi iniciado aqui
				if(iniciouCNF){
				  finalizaCNF();
				}
			}
			
			//Impede o cancelamento pelo CMOS
			if(perifericos.getCmos() != null && perifericos.getCmos() instanceof GerenciadorCMOS){
				((GerenciadorCMOS)(perifericos.getCmos())).setPodeCancelar(false);
			}

			// The emulated fiscal information is recorded only when this call did not open the
			// receipt. That includes the case of a null or empty line array.
			if (!iniciouCNF) {
				gravaTransacaoInformacoesFiscaisEmuladas();
			}
			
		} catch(ExcecaoErroFiscal e){
			throw e;
		}

	}
//-------------------------------------------------------------------------------------------------
	/**
	 * Imprime texto através do emulador
	 * @param  texto Linha a ser impressa
	 * @throws ExcecaoErroFiscal dispara envolvente da exceção da Impressora
	 * @throws ExcecaoNaoLocal
	 */
	public final void imprimeTexto(String texto) throws ExcecaoNaoLocal,ExcecaoErroFiscal {
		// If tratamento reports the error as handled, the same text is retried by recursion. There
		// is no retry limit, so the recursion continues for as long as tratamento keeps returning
		// true.
		try {
			emulador.imprimeTexto(texto);
		} catch(ExcecaoErroFiscal e){
			throw e;
		} catch (ExcecaoErroImpressora e) {
			if(tratamento(e))
				imprimeTexto(texto);
		}
	}
//-------------------------------------------------------------------------------------------------
	/**
	 * Imprime um cupom não fiscal através do emulador
	 * @param  linhas conteúdo do cupom
	 * @throws ExcecaoErroFiscal dispara envolvente da exceção da Impressora
	 * @throws ExcecaoNaoLocal
	 */
	public final void imprimeCupomNaoFiscal(String[] linhas, String acum, com.fensaro.components.cmos.pos.GerenciadorCMOS cmos) throws ExcecaoNaoLocal,ExcecaoErroFiscal {
		String formaPag = ParametrosGeraisPDV.getDescricao("COMPROVANTE");
		try {
			// When LX is emitted in the managerial report, the lines go out as a 0.01 voucher
			// under the "COMPROVANTE" payment form, and no non-fiscal receipt is opened.
			if(getEmiteLXEmGerencial()){
					imprimeComprovante(linhas, false, false, new CSIBigDecimal("0.01"), formaPag, acum);
			}else{
				if (linhas!=null && linhas.length > 0 ) {
					iniciaCNF();
					for (int i =0; i<linhas.length;i++) {
						imprimeTexto(linhas[i]);
					}
					finalizaCNF();
					// A failure while recording the emulated fiscal information is only logged,
					// because the receipt has already been printed and closed.
					try{
						gravaTransacaoInformacoesFiscaisEmuladas(); 
					}catch (Exception e) {
						CSIDebug.println(e);
					}
				}
			}
		}catch (ExcecaoCampoNaoEncontrado excCNE){
			CSIDebug.println(excCNE);
		}
	}
//-------------------------------------------------------------------------------------------------
	/**
	 * Inicia Comprovante Não Fiscal
	 * @throws ExcecaoNaoLocal
	 * @throws ExcecaoErroFiscal
	 */
	public final void iniciaCNF() throws ExcecaoNaoLocal,ExcecaoErroFiscal {
		try {
			emulador.iniciaCNF();
		} catch(ExcecaoErroFiscal e){
			throw e;
		} catch (ExcecaoErroImpressora e) {
			boolean ret = tratamento(e);
			if(ret)
				iniciaCNF();
		}
	}

	//-------------------------------------------------------------------------------------------------
	/**
	 * Inicia Comprovante Não Fiscal para agrupar diversos acumuladores não fiscais.
	 * @param codigosANF
	 * @throws ExcecaoNaoLocal
	 * @throws ExcecaoErroFiscal
	 * @throws ExcecaoComandoNaoSuportado
	 */
	public final void iniciaCNF(String[] codigosANF) throws ExcecaoNaoLocal,ExcecaoErroFiscal,ExcecaoComandoNaoSuportado {
		try {
			emulador.iniciaCNF(codigosANF);
			// A successful opening resets the shared low-paper error counter. This counter is
			// static, so it is shared by every instance of the class.
			CSIDebug.println("GerenciadorImpressoraFiscalEmuladaPDV :: ZERAR CONTADOR EXC: 20");
			contErroPoucopapel = 0;
		} catch(ExcecaoErroFiscal e){
			throw e;
		} catch (ExcecaoErroImpressora e) {
			boolean ret = tratamento(e);
			if(ret)
				iniciaCNF(codigosANF);
		}
	}
//-------------------------------------------------------------------------------------------------
	/**
	 * Inicia Comprovante Não Fiscal para emitir um Relatório Gerencial.
	 * @param relGer
	 * @throws ExcecaoNaoLocal
	 * @throws ExcecaoErroFiscal
	 * @throws ExcecaoComandoNaoSuportado
	 */
	public final void iniciaCNF(String relGer) throws ExcecaoNaoLocal,ExcecaoErroFiscal,ExcecaoComandoNaoSuportado {
		try {
			emulador.iniciaCNF(relGer);
		} catch(ExcecaoErroFiscal e){
			throw e;
		} catch (ExcecaoErroImpressora e) {
			boolean ret = tratamento(e);
			if(ret)
				iniciaCNF(relGer);
		}
	}

//-------------------------------------------------------------------------------------------------
	/**
	 * Inicia comprovante não fiscal vinculado
	 * @param comprovante forma de pagamento do comprovante
	 * @throws ExcecaoErroFiscal
	 * @throws ExcecaoNaoLocal
	 */
	public final void iniciaCNV(String  comprovante) throws ExcecaoErroFiscal,ExcecaoNaoLocal,ExcecaoComandoNaoSuportado {
		try {
			emulador.iniciaCNV(comprovante);
		} catch(ExcecaoErroFiscal e){
			throw e;
		} catch (ExcecaoErroImpressora e) {
			boolean ret = tratamento(e);
			if(ret)
				iniciaCNV(comprovante);
		}
	}
//-------------------------------------------------------------------------------------------------
	/**
	 * Inicia cupom de venda
	 * @throws ExcecaoNaoLocal
	 * @throws ExcecaoErroFiscal
	 */
	public final void iniciaCupomVenda() throws ExcecaoNaoLocal,ExcecaoErroFiscal {
		try {
			emulador.iniciaCupomVenda();
		} catch(ExcecaoErroFiscal e){
			throw e;
		} catch (ExcecaoErroImpressora e) {
			boolean ret = tratamento(e);
			if(ret)
				iniciaCupomVenda();
		}
	}
//-------------------------------------------------------------------------------------------------
	/**
	 * Inicia cupom de venda com a identificação do comprador.
	 * @param infoConsumidor identificação do cliente
	 * @throws ExcecaoNaoLocal
	 * @throws ExcecaoErroFiscal
	 */
	public final void iniciaCupomVenda(String infoConsumidor) throws ExcecaoNaoLocal,ExcecaoErroFiscal {
		try {
			emulador.iniciaCupomVenda(infoConsumidor);
			CSIDebug.println("GerenciadorImpressoraFiscalEmuladaPDV :: ZERAR CONTADOR EXC: 23");
			contErroPoucopapel = 0;
		} catch(ExcecaoErroFiscal e){
			throw e;
		} catch (ExcecaoErroImpressora e) {
			boolean ret = tratamento(e);
			if(ret)
				iniciaCupomVenda(infoConsumidor);
		}
	}
//-------------------------------------------------------------------------------------------------
  /**
   * Inicia cupom de venda com a identificação e o nome do comprador
   * @param infoConsumidor identificação do cliente
   * @param nomeCliente nome do cliente
   * @throws ExcecaoNaoLocal
   * @throws ExcecaoErroFiscal
   */
  public final void iniciaCupomVenda(String infoConsumidor, String nomeCliente) throws ExcecaoNaoLocal,ExcecaoErroFiscal {
      try {
          emulador.iniciaCupomVenda(infoConsumidor, nomeCliente);
      } catch(ExcecaoErroFiscal e){
          throw e;
      } catch (ExcecaoErroImpressora e) {
          boolean ret = tratamento(e);
          if(ret)
              iniciaCupomVenda(infoConsumidor, nomeCliente);
      }
  }
//-------------------------------------------------------------------------------------------------
  /**
   * Inicia cupom de venda com a identificação, o nome e o endereço do comprador
   * @param infoConsumidor identificação do cliente
   * @param nomeCliente nome do cliente
   * @param endereco String com o endereço do cliente
   * @throws ExcecaoNaoLocal
   * @throws ExcecaoErroFiscal
   */
  public final void iniciaCupomVenda(String infoConsumidor, String nomeCliente, String endereco) throws ExcecaoNaoLocal,ExcecaoErroFiscal {
      try {
          emulador.iniciaCupomVenda(infoConsumidor, nomeCliente, endereco);
      } catch(ExcecaoErroFiscal e){
          throw e;
      } catch (ExcecaoErroImpressora e) {
          boolean ret = tratamento(e);
          if(ret)
              iniciaCupomVenda(infoConsumidor, nomeCliente, endereco);
      }
  }
//-------------------------------------------------------------------------------------------------
	/**
	 * Inicia Cupom Vinculado.
	 * @param FPagam String com a forma de pagamento associada à porção a ser impressa.
	 * @param valor Valor com duas casas decimais a ser impresso neste cupom vinculado.
	 * @throws ExcecaoNaoLocal
	 * @throws ExcecaoErroFiscal
	 * @throws ExcecaoComandoNaoSuportado
	 */
	public final void iniciaCV(String FPagam,CSIBigDecimal valor) throws ExcecaoNaoLocal,ExcecaoErroFiscal,ExcecaoComandoNaoSuportado {
		try {
			emulador.iniciaCV(FPagam,valor);
			CSIDebug.println("GerenciadorImpressoraFiscalEmuladaPDV :: ZERAR CONTADOR EXC: 24");
			contErroPoucopapel = 0;
		} catch(ExcecaoErroFiscal e){
			throw e;
		} catch (ExcecaoErroImpressora e) {
			boolean ret = tratamento(e);
			if(ret)
				iniciaCV(FPagam,valor);
		}
	}
//-------------------------------------------------------------------------------------------------
	/**
	 * Inicia o Dia
	 * @throws ExcecaoNaoLocal
	 * @throws ExcecaoErroFiscal
	 */
	public final void iniciaDia () throws ExcecaoNaoLocal,ExcecaoErroFiscal {
		try {
			// Daylight saving time is checked before the day is opened, and only when the emulator
			// supports setting it at day start.
			if(emulador.getSuportaDefHVInicioDia())
				verificaHorarioVerao();
			emulador.iniciaDia();
			CSIDebug.println("GerenciadorImpressoraFiscalEmuladaPDV :: ZERAR CONTADOR EXC: 25");
			contErroPoucopapel = 0;
		} catch(ExcecaoErroFiscal e){
			throw e;
		} catch (ExcecaoErroImpressora e) {
			boolean ret = tratamento(e);
			if(ret)
				iniciaDia();
		}
	}
//-------------------------------------------------------------------------------------------------
	/**
	 * Libera a impressora quando existe um documento aberto
	 * @throws ExcecaoNaoLocal
	 * @throws ExcecaoErroFiscal
	 */
	public void liberaImpressora(String somaECF) throws ExcecaoNaoLocal,ExcecaoErroFiscal {
		long est = getEstadoFiscal();
		Data dataAtual = getLeituraDataAtual();
		Data dataUltA = getLeituraDataUltimaAbertura();
		// The day is closed only when bit 2 is set and either the current date is before the last
		// opening date or bit 0x100 is set. This test runs before every other branch, so closing
		// the day wins over cancelling any open document.
		if ( (est&2L) != 0 &&
				( dataAtual.antesSemHora(dataUltA) || (est&0x100L) != 0 ) ) {
			CSIDebug.println("GerenciadorImpressoraFiscalEmuladaPDV :: liberaImpressora > Encerrando dia..",3);
			encerraDia();
		} else if( (est&4L ) != 0 &&
					( (est&0x20000L) !=0 || (est&0x40000L) !=0 || (est&0x80000L) !=0 ) ) {
			CSIDebug.println("GerenciadorImpressoraFiscalEmuladaPDV :: liberaImpressora > Cancelando cupom venda..",3);
			cancelaCupomVenda();
		} else if( (est&4L ) != 0 && ((est&0x10000L ) != 0 ) ||	(est&0x10000L ) != 0 ) {
			CSIDebug.println("GerenciadorImpressoraFiscalEmuladaPDV :: liberaImpressora > Vendendo produto..",3);
			CSIDebug.println("GerenciadorImpressoraFiscalEmuladaPDV :: liberaImpressora > Tributacao = " + somaECF,3);
			// Sells one item of 2 x 0.01 = 0.02 using the given tax code, then cancels the
			// receipt, so the printer ends up with no open document.
			vendeProduto(
					"1",//Codigo Produto
					"Produto", //desc 	Descricao do produto
					somaECF, //somaECF 	string com a indicação da tributação
					new CSIBigDecimal("0.01", 2), //vlrUnitario Valor unitário do produto(2 dec)
					new CSIBigDecimal("2.00", 2), //vlrQuantidade Valor da quantidade vendida(2 dec)
					new CSIBigDecimal("0.02", 2),
					"un", //tipoQuant	Tipo da quantidade
					new CSIBigDecimal("0.00", 2),
					new CSIBigDecimal("0", 2),
					"" );
			CSIDebug.println("GerenciadorImpressoraFiscalEmuladaPDV :: liberaImpressora > Cancelando cupom venda..",3);
			cancelaCupomVenda();
		} else if( (est&8L ) !=0 ) {
			CSIDebug.println("GerenciadorImpressoraFiscalEmuladaPDV :: liberaImpressora > Cancelando CNF..",3);
			cancelaCNF();
		} else if( (est&0x40L ) !=0)	{
			CSIDebug.println("GerenciadorImpressoraFiscalEmuladaPDV :: liberaImpressora > Cancelando CNV..",3);
			try{
			    try{
			        // A CNV is closed by adding 0.01 to the ANF03 accumulator and then finalizing
			        // it. A failure in the sum is swallowed so that finalizaCNV always gets its
			        // chance to run.
			        somaEmANF(AcumuladoresNaoFiscais.getDescricao("ANF03"), new CSIBigDecimal("0.01", 2)); //falhas aqui são ignoradas
			    } catch(Exception excUL){ }
				finalizaCNV();
			} catch(ExcecaoComandoNaoSuportado e){
				throw new ExcecaoNaoLocal(e);
			}
		}  else if( (est&0x80L ) !=0 ) {
			CSIDebug.println("GerenciadorImpressoraFiscalEmuladaPDV :: liberaImpressora > Cancelando CV..",3);
			try{
				finalizaCV(true);
			} catch(ExcecaoComandoNaoSuportado e){
				throw new ExcecaoNaoLocal(e);
			}
		} else if( (est&4L ) !=0 && (est&0x100000L ) !=0) {
			CSIDebug.println("GerenciadorImpressoraFiscalEmuladaPDV :: liberaImpressora > Finalizando venda..",3);
			finalizaVenda("");
			CSIDebug.println("GerenciadorImpressoraFiscalEmuladaPDV :: liberaImpressora > Cancelando cupom venda anterior..",3);
			cancelaCupomVendaAnterior();
		} else if ((est&0x10L ) != 0) {
			CSIDebug.println("GerenciadorImpressoraFiscalEmuladaPDV :: liberaImpressora > Liberando Documentos Impressora Cheque");
		} else {
			// No known state bit matched, so nothing can be released and the caller gets the error
			// code PER753.
			throw new ExcecaoNaoLocal(new ExcecaoErroImpressora("PER753"));
		}
	}

	/**
	 * Libera a impressora quando existe um documento aberto
	 * Esse metodo é específico para a venda de um item para liberar a impressora fiscal.
	 */
	public void liberaImpressoraVenda(String somaECF) throws ExcecaoNaoLocal,ExcecaoErroFiscal {
		// This is liberaImpressora without the day-closing branch, so it never calls encerraDia,
		// and the current and last-opening dates are not read.
		long est = getEstadoFiscal();

		if( ((est&4L ) != 0) && ((est&0x20000L ) != 0 || (est&0x40000L)!=0 || (est&0x80000L) !=0 ) ) {
			CSIDebug.println("GerenciadorImpressoraFiscalEmuladaPDV :: liberaImpressoraVenda > Cancelando cupom venda..",3);
			cancelaCupomVenda();
		} else if( (est&4L ) != 0 && ((est&0x10000L ) != 0 ) ||	(est&0x10000L ) != 0 ) {
			CSIDebug.println("GerenciadorImpressoraFiscalEmuladaPDV :: liberaImpressoraVenda > Vendendo produto..",3);
			CSIDebug.println("GerenciadorImpressoraFiscalEmuladaPDV :: liberaImpressoraVenda > Tributacao = " + somaECF,3);
			vendeProduto(
					"1",
					"Produto", //desc 	Descricao do produto
					somaECF, //somaECF 	string com a indicação da tributação
					new CSIBigDecimal("0.01", 2), //vlrUnitario Valor unitário do produto(2 dec)
					new CSIBigDecimal("2.00", 2), //vlrQuantidade Valor da quantidade vendida(2 dec)
					new CSIBigDecimal("0.02", 2),
					"un", //tipoQuant	Tipo da quantidade
					new CSIBigDecimal("0.00", 2),
					new CSIBigDecimal("0", 2),
					"" );

			CSIDebug.println("GerenciadorImpressoraFiscalEmuladaPDV :: liberaImpressoraVenda > Cancelando cupom venda..",3);
			cancelaCupomVenda();
		} else if( (est&8L ) !=0 ) {
			CSIDebug.println("GerenciadorImpressoraFiscalEmuladaPDV :: liberaImpressoraVenda > Cancelando CNF..",3);
			cancelaCNF();
		} else if( (est&0x40L ) !=0)	{
			CSIDebug.println("GerenciadorImpressoraFiscalEmuladaPDV :: liberaImpressoraVenda > Cancelando CNV..",3);
			try{
			    try{
			        somaEmANF(AcumuladoresNaoFiscais.getDescricao("ANF03"), new CSIBigDecimal("0.01", 2)); //falhas aqui são ignoradas
			    } catch(Exception excUL){ }
				finalizaCNV();
			} catch(ExcecaoComandoNaoSuportado e){
				throw new ExcecaoNaoLocal(e);
			}
		}  else if( (est&0x80L ) !=0 ) {
			CSIDebug.println("GerenciadorImpressoraFiscalEmuladaPDV :: liberaImpressoraVenda > Cancelando CV..",3);
			try{
				finalizaCV(true);
			} catch(ExcecaoComandoNaoSuportado e){
				throw new ExcecaoNaoLocal(e);
			}
		} else if( (est&4L ) !=0 && (est&0x100000L ) !=0) {
			CSIDebug.println("GerenciadorImpressoraFiscalEmuladaPDV :: liberaImpressoraVenda > Finalizando venda..",3);
			finalizaVenda("");
			CSIDebug.println("GerenciadorImpressoraFiscalEmuladaPDV :: liberaImpressoraVenda > Cancelando cupom venda anterior..",3);
			cancelaCupomVendaAnterior();
		} else if ((est&0x10L ) != 0) {
			CSIDebug.println("GerenciadorImpressoraFiscalEmuladaPDV :: liberaImpressoraVenda > Liberando Documentos Impressora Cheque");
		} else {
			throw new ExcecaoNaoLocal(new ExcecaoErroImpressora("PER753"));
		}
	}
//-------------------------------------------------------------------------------------------------
	/**
	 * Libera os recursos do emulador
	 */
	public void liberaRecursos(){
		emulador.liberaRecursos();
	}
//-------------------------------------------------------------------------------------------------
	/**
	 * Envia o recebimento de pagamento ao emulador
	 * @param formaPag forma de pagamento a ser utilizada
	 * @param valorEnviado valor recebido
	 * @throws ExcecaoNaoLocal
	 * @throws ExcecaoErroFiscal
	 */
	public final void recebePagamento(String formaPag, CSIBigDecimal valorEnviado) throws ExcecaoNaoLocal,ExcecaoErroFiscal {
		CSIBigDecimal valor1 = CSIBigDecimal.ZERO;
		CSIBigDecimal valor2 = CSIBigDecimal.ZERO;
		try {
			// Reads the amount still to be received before sending the payment, so that after a
			// printer error we can tell whether the payment already registered.
			valor1 = getLeituraTotaisVenda("").getValorReceber();
			emulador.recebePagamento(formaPag,valorEnviado);
		} catch(ExcecaoErroFiscal e){
			throw e;
		} catch (ExcecaoErroImpressora e) {
			boolean ret = tratamento(e);
			if(ret){
				//Só reenvia se o valor a receber não mudou
				valor2 = getLeituraTotaisVenda("").getValorReceber();
				// A retry happens only if the amount due is unchanged, which means the printer did
				// not take the first payment. Without this check, one error could record the same
				// payment twice.
				if(valor1.equals(valor2))
					recebePagamento(formaPag,valorEnviado);
			}
		}
	}
//-------------------------------------------------------------------------------------------------
	/**
	 * Não faz nada no emulador.
	 * @param formaPag forma de pagamento a ser utilizada
	 * @param valor valor recebido
	 * @param linhas vetor de strings contendo o comprovante a ser impresso
	 * @throws ExcecaoNaoLocal
	 * @throws ExcecaoErroFiscal
	 */
	public final void recebePagamento(String formaPag, CSIBigDecimal valor, String[] linhas) throws ExcecaoNaoLocal,ExcecaoErroFiscal,ExcecaoCampoNaoEncontrado {
	}
//-------------------------------------------------------------------------------------------------
	/**
	 * Não faz nada no emulador.
	 * @param formaPag forma de pagamento a ser utilizada
	 * @param valor valor recebido
	 * @param layout layout do comprovante a ser impresso
	 * @param dic dicionário com os valores para preencher o layout
	 * @throws ExcecaoNaoLocal
	 * @throws ExcecaoErroFiscal
	 */
	public final void recebePagamento(String formaPag, CSIBigDecimal valor, Layout layout, Dicionario dic) throws ExcecaoNaoLocal,ExcecaoErroFiscal,ExcecaoCampoNaoEncontrado {
	}
//-------------------------------------------------------------------------------------------------
	/**
	 * Reinicializa o emulador
	 * @throws ExcecaoNaoLocal
	 * @throws ExcecaoErroFiscal
	 */
	public final void reset() throws ExcecaoNaoLocal,ExcecaoErroFiscal {
		try {
			emulador.reset();
			CSIDebug.println("GerenciadorImpressoraFiscalEmuladaPDV :: ZERAR CONTADOR EXC: 27");
			contErroPoucopapel = 0;
		} catch(ExcecaoErroFiscal e){
			throw e;
		} catch (ExcecaoErroImpressora e) {
			boolean ret = tratamento(e);
			if(ret)
				reset();
		}
	}
//-------------------------------------------------------------------------------------------------
	/**
	 * Define a UF do emulador; uma UF inválida é enviada vazia.
	 * @param uf sigla da UF
	 */
	public void setUF(String uf){
		// An invalid UF is sent to the emulator as an empty value rather than being rejected.
		if(Utilitarios.validaUF(uf)){
			emulador.setUF(uf);
		}else {
			emulador.setUF("");
		}
	}
//-------------------------------------------------------------------------------------------------
	/**
	 * Mantido por compatibilidade com a interface; não faz nada.
	 * @param bol ignorado
	 */
	public final void setAvancaCupom(boolean bol){
	}
//-------------------------------------------------------------------------------------------------
	/**
	 * Direciona o componente para o emulador usar determinadas informações da configuração da loja.
	 * @param componente com as informações e configuração da loja.
	 */
	public final void setComponente(com.fensaro.components.Componente componente) {
        this.componente = componente;
        // If componente is null, it is stored but the emulator's store configuration is left as it
        // was.
        if(componente != null){
            String endereco[] = new String[2];
            // Address line 1 is "type street, number", and line 2 is "district, city - UF".
            endereco[0] = componente.getConfiguracao().getLoja().getEndereco().getTipoLogradouro()+" "+
                    componente.getConfiguracao().getLoja().getEndereco().getLogradouro()+", "+
                    componente.getConfiguracao().getLoja().getEndereco().getNumero();
            endereco[1] = componente.getConfiguracao().getLoja().getEndereco().getBairro()+", "+
                    componente.getConfiguracao().getLoja().getEndereco().getCidade()+" - "+
                    componente.getConfiguracao().getLoja().getEndereco().getUF();
            EmuladorImpressora.setInformacoesConfiguracao(componente.getConfiguracao().getLoja().getNomeFantasia(),
                    componente.getConfiguracao().getLoja().getNome(),
                    componente.getConfiguracao().getLoja().getCodigo(),
                    endereco,
                    componente.getConfiguracao().getLoja().getCGC().getChaveString(),
                    componente.getConfiguracao().getLoja().getInscricaoEstadual());
        }
    }
//-------------------------------------------------------------------------------------------------
	/**
	 * Sincroniza tabela de Acumuladores não Fiscais (Somatórios)
	 * vetor deve conter as descrições a serem cadastradas, até preencher seu tamanho máximo.
	 * Retorna as descriçoes que não couberam ou não puderam ser cadastradas.
	 * @param somatorios vetor com descrições a serem cadastradas
	 * @return  vetor com as descriçoes que não couberam ou não foram cadastradas
	 */
	public final String[] sincronizaTabelaANFs(String somatorios[]) throws ExcecaoNaoLocal,ExcecaoErroFiscal {
		try {
			// The second array has the same length as the input and is passed in for the emulator
			// to fill. A null input fails here with a NullPointerException.
			return emulador.sincronizaTabelaANFs(somatorios,new String[somatorios.length]);
		} catch(ExcecaoErroFiscal e){
			throw e;
		} catch (ExcecaoErroImpressora e) {
			boolean ret = tratamento(e);
			if(ret){
				// If the error was handled, the sync is retried. Otherwise the printer error is
				// wrapped in ExcecaoNaoLocal, so the caller never gets a silent null.
				return sincronizaTabelaANFs(somatorios);
            }else{
            	throw new ExcecaoNaoLocal(e);
			}
		}
	}

	//-------------------------------------------------------------------------------------------------
	/**
	 * Não suportado pelo emulador.
	 * @param relatoriosGerenciais relatórios gerenciais a serem cadastrados
	 * @return  sempre null
	 */
	public final String[] sincronizaTabelaGerenciais(String relatoriosGerenciais[]) throws ExcecaoNaoLocal,ExcecaoErroFiscal {
		// Always null, because the emulator has no managerial report table.
		String retorno[] = null;
		return retorno;
	}

//-------------------------------------------------------------------------------------------------
	/**
	 * Sincroniza tabela de Pagamentos
	 * vetor deve conter as descrições a serem cadastradas, até preencher seu tamanho máximo.
	 * Retorna as descriçoes que não couberam ou não puderam ser cadastradas.
	 * @param pagamentos vetor com descrições a serem cadastradas
	 * @return  vetor com as descriçoes que não couberam ou não foram cadastradas
	 */
	public final String[] sincronizaTabelaPagamentos(String pagamentos[], boolean comprovantes[]) throws ExcecaoNaoLocal,ExcecaoErroFiscal {
		try {
			// The pagamentos and comprovantes arrays are expected to line up index by index. The
			// output array is sized by pagamentos.
			return emulador.sincronizaTabelaPagamentos(pagamentos,comprovantes,new String[pagamentos.length]);
		} catch(ExcecaoErroFiscal e){
			throw e;
		} catch (ExcecaoErroImpressora e) {
			boolean ret = tratamento(e);
			if(ret){
				return sincronizaTabelaPagamentos(pagamentos,comprovantes);
            }else{
            	throw new ExcecaoNaoLocal(e);
			}
		}
	}
//-------------------------------------------------------------------------------------------------
	/**
	 * Sincroniza tabela de Tributações
	 * vetor deve conter as descrições a serem cadastradas, até preencher seu tamanho máximo.
	 * Retorna as descriçoes que não couberam ou não puderam ser cadastradas.
	 * @param tributacoes vetor com descrições a serem cadastradas
	 * @param aliquotas vetor com as aliquotas correspondentes às descricoes
	 * @return  vetor com as descriçoes que não couberam ou não foram cadastradas
	 */
	public final String[] sincronizaTabelaTributacoes(String tributacoes[],CSIBigDecimal aliquotas[]) throws ExcecaoNaoLocal,ExcecaoErroFiscal {
		try {
			// The aliquotas array is expected to match tributacoes index by index.
			return emulador.sincronizaTabelaTributacoes(tributacoes,aliquotas,new String[tributacoes.length]);
		} catch(ExcecaoErroFiscal e){
			throw e;
		} catch (ExcecaoErroImpressora e) {
			boolean ret = tratamento(e);
			if(ret){
				return sincronizaTabelaTributacoes(tributacoes,aliquotas);
            }else{
            	throw new ExcecaoNaoLocal(e);
			}
		}
	}
//-------------------------------------------------------------------------------------------------
	/**
	 * Soma um valor a um acumulador não fiscal
	 * @param ANF Constando o ANF a ser somado
	 * @param valor Valor a ser somado
	 * @throws ExcecaoNaoLocal
	 * @throws ExcecaoErroFiscal
	 */
	public final void somaEmANF(String ANF,CSIBigDecimal valor) throws ExcecaoNaoLocal,ExcecaoErroFiscal {
		try {
			// A handled printer error sends the same value again, so an error that happens after
			// the sum was applied would add the value twice.
			emulador.somaEmANF(ANF, valor);
		} catch(ExcecaoErroFiscal e){
			throw e;
		} catch (ExcecaoErroImpressora e) {
			boolean ret = tratamento(e);
			if(ret)
				somaEmANF(ANF, valor);
		}
	}
//-------------------------------------------------------------------------------------------------

}
