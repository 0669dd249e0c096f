/*
 * Emulated fiscal printer manager for the point of sale. It prints a report of NFC-e sales issued
 * in contingency, and it wraps the emulator's finishing commands for CNF, CNV, CV and sale
 * receipts. The report reads the current register's contingency sales inside a database
 * transaction, totals each sale's registered items and prints one row per sale inside an opened
 * CNF, which finalizaCNF then closes. Each finishing method calls the emulator first, then records
 * the emulated fiscal information and resets the shared paper-error counter. All of them except
 * finalizaVenda also mark a GerenciadorCMOS as no longer cancellable; printer errors are passed to
 * tratamento, and a true result reruns the same call.
 */
package com.fensaro.components;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.ExcecaoErroImpressora;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.venda.ItemPedidoTransacaoEntregaFuturaExtensivel;
import com.fensaro.info.transacoes.venda.ItemRegistradoExtensivel;
import com.fensaro.info.transacoes.venda.ItemTransacaoExtensivel;
import com.fensaro.info.transacoes.venda.TransVendaComPedidoExtensivel;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;

public class GerenciadorImpressoraFiscalEmuladaPDV extends GerenciadorImpressoraPDV
{
	/**
	 * Static, so one value is shared by every instance; each finishing method sets it back to zero
	 * after the emulator call succeeds.
	 */
	private static int contErroPoucopapel = 0;

	/**
	 * Missing-object, non-local and printer exceptions from the lookup or from printing end the
	 * report silently. If no contingency sales are found, nothing is printed and no CNF is opened.
	 */
	private void emiteRelatorioNFCeEmContingencia()
	{
		// Used to format every monetary value in the report with locale rules.
		ParametrosInternacionalizacao inter = this.componente.getConfiguracao().getParametroInternacionalizacao();

		try
		{
			Collection vendasEmContingencia = this.buscaVendasEmContingencia();

			if(vendasEmContingencia != null && !vendasEmContingencia.isEmpty())
			{
				int tamanhoLinha = this.getTamanhoMaximoLinhaTexto();
				int restoTamanhoLinha = 0;
				int tamanhoColunaUmEDois = 11;

				String valorCupomTexto;

				// The CNF must be open before any report text is printed; it is closed by
				// finalizaCNF in the footer block below.
				this.iniciaCNF();

				Data dataMovimento = this.componente.getDataMovimento();

				// The title carries the register number padded to three digits, so register 7
				// prints as "007".
				this.imprimeTexto(
					StringUtil.centraliza(MensagensPDV.getDescricao("REL_NFCE_EM_CONT_TIT")+" "+StringUtil.completeStringZERO(""+this.getLeituraNumeroCaixa(),3),tamanhoLinha)
				);

				this.imprimeTexto(MensagensPDV.getDescricao("REL_NFCE_EM_CONT_MOV_DIA")+" "+StringUtil.completeStringZERO(dataMovimento.getDia()+"",2)+"/"+StringUtil.completeStringZERO(dataMovimento.getMes()+"",2)+"/"+dataMovimento.getAno());

				// The first two columns are 11 characters each and the reason column takes the
				// rest, so a 48-character line leaves 48 - 22 = 26 for the reason.
				restoTamanhoLinha = tamanhoLinha - (tamanhoColunaUmEDois * 2);

				String textoFormatado = String.valueOf(
					StringUtil.centraliza(MensagensPDV.getDescricao("REL_NFCE_EM_CONT_NFCE"),tamanhoColunaUmEDois)
				);

				// The header for the value is centred in 10 characters, one fewer than the column
				// width used for data rows.
				textoFormatado += String.valueOf(StringUtil.centraliza(MensagensPDV.getDescricao("REL_NFCE_EM_CONT_VALOR"),(tamanhoColunaUmEDois - 1)));

				textoFormatado += String.valueOf(StringUtil.centraliza(MensagensPDV.getDescricao("REL_NFCE_EM_CONT_MOTIVO"),restoTamanhoLinha));

				this.imprimeTexto(textoFormatado);

				CSIBigDecimal valorCupom = null, valorDesconto = null;

				TransVendaComPedidoExtensivel transa = null;

				Iterator iterator = vendasEmContingencia.iterator();
				while (iterator.hasNext())
				{
					// The total is reset for each sale, so values from one sale never carry into
					// the next.
					valorCupom = CSIBigDecimal.ZERO;

					transa = (TransVendaComPedidoExtensivel)iterator.next();

					valorCupomTexto = inter.numeroToString(CSIBigDecimal.ZERO);

					valorDesconto = transa.getValorDescontoCupom();

					Object object = null;

					Enumeration enumeration = transa.getConjuntoEventoTransacoes().elementos();

					while (enumeration.hasMoreElements())
					{
						object = enumeration.nextElement();

						// Somente itens registrados entram no valor do cupom
						if (!(object instanceof ItemRegistradoExtensivel))
						{
							continue ;	
						}
						ItemRegistradoExtensivel item = (ItemRegistradoExtensivel)object;
						
						try
						{
							// Items with status "cancelada" add nothing. An exception on one item
							// is logged and that item is skipped, but the amount already summed is
							// kept.
							if(item != null && item != null && !item.getStatus().equals("cancelada"))
							{
								// Each item kind subtracts its own discount only when one is
								// present, so a total of 10.00 with a 1.50 discount adds 8.50.
								if(item.getItem() instanceof ItemTransacaoExtensivel) 
								{
									ItemTransacaoExtensivel itemTransacao = (ItemTransacaoExtensivel)item.getItem();

									if(itemTransacao.getValorDescontoProduto() != null)
									{
										valorCupom = valorCupom.add(itemTransacao.getValorTotal().subtract(itemTransacao.getValorDescontoProduto()));
									}
									else
									{
										valorCupom = valorCupom.add(itemTransacao.getValorTotal());
									}
								}
								else if (item.getItem() instanceof ItemPedidoTransacaoEntregaFuturaExtensivel)
								{
									ItemPedidoTransacaoEntregaFuturaExtensivel itemTransacao = (ItemPedidoTransacaoEntregaFuturaExtensivel)item.getItem();

									if(itemTransacao.getDesconto() != null) 								
									{
										valorCupom = valorCupom.add(itemTransacao.getValorTotal().subtract(itemTransacao.getDesconto()));
									}
									else
									{
										valorCupom = valorCupom.add(itemTransacao.getValorTotal());
									}
								}																						
							}
						}
						catch (Exception ex)
						{
							CSIDebug.println(ex);
						}
					}

					// The coupon-level discount is taken off after all items are summed, so items
					// of 8.50 and 5.00 with a 1.00 coupon discount give 12.50.
					if(valorDesconto != null)
					{
						valorCupom = valorCupom.subtract(valorDesconto);
					}

					try
					{
						// If formatting fails, the row shows a formatted zero rather than dropping
						// the sale.
						valorCupomTexto = inter.numeroToString(valorCupom);
					}
					catch (Exception ex)
					{
						valorCupomTexto = inter.numeroToString(CSIBigDecimal.ZERO);
					}
					
					// The NFC-e number is zero-padded to nine digits, so 1234 becomes "000001234",
					// and then centred in the 11-character column.
					textoFormatado = String.valueOf(
						StringUtil.centraliza(StringUtil.completeStringZERO(transa.getNumeroNFE()+"",9),tamanhoColunaUmEDois)
					);

					textoFormatado += StringUtil.justificarTexto(valorCupomTexto+" ", tamanhoColunaUmEDois, false, ' ');

					String motivo = "";

					// Only this exact text, ignoring case and surrounding spaces, maps to the
					// issuer's-choice label; any other reason, including an empty one, prints as
					// technical failures.
					if(transa.getMotivoNFE().trim().equalsIgnoreCase("NFC e emitida em contingencia por opcao do emitente"))
					{
						motivo = "Por opcao do emitente";
					}
					else
					{
						motivo = "Falhas tecnicas";
					}
					
					textoFormatado += StringUtil.centraliza(
						motivo,
						restoTamanhoLinha
					);

					transa = null;

					this.imprimeTexto(textoFormatado);
				}					

				try
				{
					ControladorPerifericos control = this.componente.getPerifericos();
					GerenciadorCMOS cmos = ((GerenciadorCMOS)(control.getCmos()));

					String linha = "";
					// PDV265 is the default status text; PDV266 replaces it when the upload-server
					// status is false.
					String epOnLine = MensagensPDV.getDescricao("PDV265");

					if(!this.componente.getStatusUploadServer())
					{
						epOnLine = MensagensPDV.getDescricao("PDV266");
					}

					// The footer line is built only when the CMOS holds a non-zero transaction
					// number. Its NSU part gets the width from getTamanhoMaximoLinhaTexto(10)
					// minus 6, and the status text is appended after it.
					if(cmos.getNumeroTransacao() != 0)
					{
						linha = ((PDV)this.componente).getNsuOperAut(cmos.getNumeroTransacao(),(this.getTamanhoMaximoLinhaTexto(10)-6));
						linha = linha + " " + epOnLine.trim();

						epOnLine = null;
					}

					final String linha_traco = StringUtil.completaString("",tamanhoLinha,'-',4);

					CSIDebug.println("GerenciadorImpressoraFiscalEmuladaPDV :: emiteRelatorioNFCeEmContingencia() :: finalizando CNF...");
					// The dash rule is printed only above a non-empty footer line, but the footer
					// line itself is printed and the CNF is closed in both cases.
					if(linha != null && !linha.equals(""))
					{
						this.imprimeTexto(linha_traco);
					}

					this.imprimeTexto(linha,10);
					this.finalizaCNF();
					CSIDebug.println("GerenciadorImpressoraFiscalEmuladaPDV :: emiteRelatorioNFCeEmContingencia() :: CNF finalizado");
				}
				catch (com.fensaro.devices.ExcecaoErroFiscal e)
				{
					CSIDebug.println("GerenciadorImpressoraFiscalEmuladaPDV :: emiteRelatorioNFCeEmContingencia() :: ExcecaoErroFiscal");

					TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
						"Erro Fiscal "+e.getCodigoErroFiscal(),
						e,
						this.componente.getEstadoMacroOperacao(),
						new String[] {this.getClass().getName()},
						this.componente.getNumeroTransacao(),
						this.componente.getConfiguracao().getNumeroComponente(),
						this.componente.getConfiguracao().getCodigoLoja()
					);

					this.componente.trataExcecaoMic(transacaoErro, "ERRO_FINALIZA_CNF");
				}
			}
		}
		catch (ExcecaoObjetoInexistente e)
		{
		}
		catch (ExcecaoNaoLocal e)
		{
		}
		catch (ExcecaoErroImpressora e)
		{
		}
	}

	/**
	 * Método responsável por buscar as vendas que foram feitas em modo de contingência
	 */
	public Collection buscaVendasEmContingencia() throws ExcecaoObjetoInexistente, ExcecaoNaoLocal
	{
		ConcentradorCadastrosComponente concentrador = this.componente.getConcentradorCadastros();
		CADBancoTransacoes cadBanco = null;

		Collection retorno = null;

		String serie = "";
		try
		{
			cadBanco = componente.getConcentradorCadastros().getCadastroBancoTransacoes();

			// The lookup and commit run inside this database transaction; every failure path below
			// rolls it back before leaving.
			cadBanco.beginTransaction(6);

			TLog tlog = concentrador.getCadastroTransacoes();

			CSIDebug.println("GerenciadorImpressoraFiscalEmuladaPDV :: buscaTransacaoLocal -> tlog.busca()");

			// The series is the register number as plain text, with no zero padding, unlike the
			// report title.
			serie = String.valueOf(this.getLeituraNumeroCaixa());

			retorno = tlog.buscaTransacoesVendaEmContingencia(serie);

			CSIDebug.println("GerenciadorImpressoraFiscalEmuladaPDV :: buscaTransacaoLocal -> cadBanco.commitTransaction()");
			cadBanco.commitTransaction();

			CSIDebug.println("GerenciadorImpressoraFiscalEmuladaPDV :: buscaTransacaoLocal -> this.setTransacao() [1]");

			CSIDebug.println("GerenciadorImpressoraFiscalEmuladaPDV :: buscaTransacaoLocal -> this.setTransacao() [2]");

			return retorno;

		}
		catch (ExcecaoObjetoInexistente e)
		{
			// The stack trace is logged line by line, then the same exception is rethrown
			// unchanged.
			String[] stackTrace = ExcecaoP2k.getStackTraceComoString(e);

			for (int i = 0; i < stackTrace.length; i++)
			{
				CSIDebug.println("GerenciadorImpressoraFiscalEmuladaPDV :: buscaTransacaoLocal -> StackTrace -> "+stackTrace[i]);
			}

			try
			{
				// Rollback failures are ignored, including the case where cadBanco was never
				// obtained, so the original exception still reaches the caller.
				cadBanco.rollbackTransaction();
			}
			catch (Exception ee)
			{
			}

			CSIDebug.println("GerenciadorImpressoraFiscalEmuladaPDV :: buscaTransacaoLocal -> ExcecaoObjetoInexistente -> Transacao de venda em contingência da serie - "+serie+" nao existe");

			throw e;
		}
		catch (ExcecaoLocal e)
		{
			try
			{
				cadBanco.rollbackTransaction();
			}
			catch (Exception ee)
			{
			}

			CSIDebug.println("GerenciadorImpressoraFiscalEmuladaPDV :: buscaTransacaoLocal -> ExcecaoLocal");
			// Local exceptions are wrapped, so callers only ever see the two declared exception
			// types.
			throw new ExcecaoNaoLocal(e);
		}
		catch (ExcecaoNaoLocal e)
		{
			try
			{
				cadBanco.rollbackTransaction();
			}
			catch (Exception ee)
			{
			}

			CSIDebug.println("GerenciadorImpressoraFiscalEmuladaPDV :: buscaTransacaoLocal -> ExcecaoNaoLocal");
			throw e;
		}
	}

	public final void finalizaCNF() throws ExcecaoNaoLocal, com.fensaro.devices.ExcecaoErroFiscal
	{
		// Delegates with a null denomination.
		this.finalizaCNF(null);
	}

	public final void finalizaCNF(String denominacao) throws ExcecaoNaoLocal, com.fensaro.devices.ExcecaoErroFiscal
	{
		try
		{
			// When the CAIXA_RECEBIMENTO parameter is "true", a full-width underscore rule and a
			// line with the component number and the current date and time are printed before the
			// close. The time uses dd/MM/yyyy HH:mm:ss with each part zero-padded to two digits.
			if (ParametrosGeraisPDV.getDescricao("CAIXA_RECEBIMENTO").trim().equalsIgnoreCase("true"))
			{
				String linhas = StringUtil.completaString("_" , emulador.getTamanhoMaximoLinhaTexto(), '_', true);
				Data data=componente.getDataAtual();
				emulador.imprimeTexto(linhas);

				emulador.imprimeTexto(
					"CAIXA: " +
					componente.getConfiguracao().getNumeroComponente() +
					"  " +
					StringUtil.completeStringZERO(data.getDia()+"",2) + "/" +
					StringUtil.completeStringZERO(data.getMes()+"",2) + "/" +
					data.getAno() + " " +
					StringUtil.completeStringZERO(data.getHora().getHoras()+"",2) + ":" +
					StringUtil.completeStringZERO(data.getHora().getMinutos()+"",2) + ":" +
					StringUtil.completeStringZERO(data.getHora().getSegundos()+"",2)
				);
			}

			// The emulator close comes first; only after it succeeds are the fiscal record
			// written, the CMOS flag cleared and the counter reset.
			emulador.finalizaCNF();

			gravaTransacaoInformacoesFiscaisEmuladas();

			if (perifericos.getCmos() != null)
			{
				if (perifericos.getCmos() instanceof GerenciadorCMOS)
				{
					((GerenciadorCMOS) perifericos.getCmos()).setPodeCancelar(false);
				}
			}
			CSIDebug.println("GerenciadorImpressoraFiscalEmuladaPDV :: ZERAR CONTADOR EXC: 11");
			contErroPoucopapel = 0;
		}
		catch (com.fensaro.devices.ExcecaoErroFiscal e)
		{
			throw e;
		}
		catch (ExcecaoErroImpressora e)
		{
			// A true result reruns the whole method, so the CAIXA lines are printed again. The
			// reruns continue for as long as tratamento keeps returning true. A false result drops
			// the error, and the method returns normally.
			if(tratamento(e))
			{
				finalizaCNF();
			}
		}
	}

	public final void finalizaCNV() throws ExcecaoNaoLocal, com.fensaro.devices.ExcecaoComandoNaoSuportado, com.fensaro.devices.ExcecaoErroFiscal
	{
		try
		{
			// Same flow as finalizaCNF, except that the counter is reset before the fiscal record
			// is written.
			emulador.finalizaCNV();

			if (perifericos.getCmos() != null)
			{
				if (perifericos.getCmos() instanceof GerenciadorCMOS)
				{
					((GerenciadorCMOS) perifericos.getCmos()).setPodeCancelar(false);
				}
			}
			CSIDebug.println("GerenciadorImpressoraFiscalEmuladaPDV :: ZERAR CONTADOR EXC: 12");
			contErroPoucopapel = 0;
			gravaTransacaoInformacoesFiscaisEmuladas();
		}
		catch (com.fensaro.devices.ExcecaoErroFiscal e)
		{
			throw e;
		}
		catch (ExcecaoErroImpressora e)
		{
			if(tratamento(e))
			{
				finalizaCNV();
			}
		}
	}

	public final void finalizaCNV(String[] linhaImp) throws ExcecaoNaoLocal, com.fensaro.devices.ExcecaoComandoNaoSuportado, com.fensaro.devices.ExcecaoErroFiscal
	{
		try
		{
			if (ParametrosGeraisPDV.getDescricao("CAIXA_RECEBIMENTO").trim().equalsIgnoreCase("true"))
			{
				String linhas = StringUtil.completaString("_" , emulador.getTamanhoMaximoLinhaTexto(), '_', true);
				Data data = componente.getDataAtual();

				String linhas2 =
					"CAIXA: " +
					componente.getConfiguracao().getNumeroComponente() +
					"  " +
					StringUtil.completeStringZERO(data.getDia()+"",2) + "/" +
					StringUtil.completeStringZERO(data.getMes()+"",2) + "/" +
					data.getAno() + " " +
					StringUtil.completeStringZERO(data.getHora().getHoras()+"",2) + ":" +
					StringUtil.completeStringZERO(data.getHora().getMinutos()+"",2) + ":" +
					StringUtil.completeStringZERO(data.getHora().getSegundos()+"",2);

				// The array holds the caller's lines plus two slots. With three input lines it has
				// five entries, and the rule and the CAIXA line land at indices 3 and 4.
				String[] linhasFormatadas = new String[linhaImp.length + 2];

				int cont = 0;

				for (cont = 0; cont < linhaImp.length; cont++)
				{
					linhasFormatadas[cont] = linhaImp[cont];
				}

				linhasFormatadas[cont] = linhas;
				linhasFormatadas[cont + 1] = linhas2;

				emulador.finalizaCNV(linhasFormatadas);
			}
			else
			{
				// Without CAIXA_RECEBIMENTO, the caller's lines reach the emulator unchanged.
				emulador.finalizaCNV(linhaImp);
			}

			if (perifericos.getCmos() != null)
			{
				if (perifericos.getCmos() instanceof GerenciadorCMOS)
				{
					((GerenciadorCMOS) perifericos.getCmos()).setPodeCancelar(false);
				}
			}
			CSIDebug.println("GerenciadorImpressoraFiscalEmuladaPDV :: ZERAR CONTADOR EXC: 12");
			contErroPoucopapel = 0;
			gravaTransacaoInformacoesFiscaisEmuladas();
		}
		catch (com.fensaro.devices.ExcecaoErroFiscal e)
		{
			throw e;
		}
		catch (ExcecaoErroImpressora e)
		{
			if (tratamento(e))
			{
				// The retry passes the original lines, so the CAIXA lines are rebuilt on each
				// attempt rather than appended twice.
				finalizaCNV(linhaImp);
			}
		}
	}

	public final void finalizaCV(boolean ultimoCV) throws ExcecaoNaoLocal, com.fensaro.devices.ExcecaoComandoNaoSuportado, com.fensaro.devices.ExcecaoErroFiscal
	{
		try
		{
			// ultimoCV is passed through unchanged, and any retry reuses the same value.
			emulador.finalizaCV(ultimoCV);

			if (perifericos.getCmos() != null && perifericos.getCmos() instanceof GerenciadorCMOS)
			{
				((GerenciadorCMOS) perifericos.getCmos()).setPodeCancelar(false);
			}

			CSIDebug.println("GerenciadorImpressoraFiscalEmuladaPDV :: ZERAR CONTADOR EXC: 13");
			contErroPoucopapel = 0;
			gravaTransacaoInformacoesFiscaisEmuladas();
		}
		catch (com.fensaro.devices.ExcecaoErroFiscal e)
		{
			throw e;
		}
		catch (ExcecaoErroImpressora e)
		{
			if(tratamento(e))
			{
				finalizaCV(ultimoCV);
			}
		}
	}

	public final void finalizaVenda(String mensagem) throws ExcecaoNaoLocal, com.fensaro.devices.ExcecaoErroFiscal
	{
		try
		{
			emulador.finalizaVenda(mensagem);

			// The receipt is cut only when the emulator does not receive sale print data.
			if(!emulador.isRecebeDadosImpressaoVenda())
				cortarCupom();

			gravaTransacaoInformacoesFiscaisEmuladas();

			CSIDebug.println("GerenciadorImpressoraFiscalEmuladaPDV :: ZERAR CONTADOR EXC: finalizaVenda");
			contErroPoucopapel = 0;
		}
		catch (com.fensaro.devices.ExcecaoErroFiscal e)
		{
			throw e;
		}
		catch (ExcecaoErroImpressora e)
		{
			if(tratamento(e))
			{
				finalizaVenda(mensagem);
			}
		}
		catch (com.fensaro.devices.ExcecaoComandoNaoSuportado e)
		{
			CSIDebug.println(e);
		}
	}
}
