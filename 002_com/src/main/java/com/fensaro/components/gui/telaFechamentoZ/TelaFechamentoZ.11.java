/*
 * Builds a maintenance screen for Z closing records on top of CSIManutencaoCadastro. The
 * constructor stores the service clients and the payment-form and tax code/description arrays,
 * then calls initialize(), then records the four access flags and applies them with
 * habilitaOperacoes. Each visual part (value beans, labels, money, date, time and numeric inputs,
 * panels) comes from a private getter that builds it on the first call, names it and caches it in
 * an ivj field, so later calls return the same instance. verificaAcesso asks the PDV closing
 * client whether the chosen store already has a closing on the typed date and, if so, leaves only
 * consultation enabled. The access flags are kept in fields so that this later check can reuse the
 * consultation permission granted at construction.
 */
package com.fensaro.components.gui.telaFechamentoZ;

import com.fensaro.components.client.ParametrosCliente;
import com.fensaro.info.datas.ExcecaoDataNaoDigitada;
import com.fensaro.info.datas.Hora;
import com.fensaro.services.comm.interfacesGui.IntCadastroConfComponenteGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroFechamentoZGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroFormasRecebimentoGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroLojaGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroPercentualImpostoGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroPlanoPagamentoGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroTransacaoFechamentoLojaPDVGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroUsuarioGui;
import com.fensaro.services.comm.interfacesGui.IntDescricoesGui;
import com.fensaro.services.comm.interfacesGui.IntEntradaLoteGui;
import com.fensaro.services.comm.interfacesGui.InterfaceDataSourceComPaginacaoGui;
import com.fensaro.services.comm.interfacesGui.InterfaceDataSourceGui;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.dataInput.CSIDate;
import com.fensaro.services.gui.dataInput.CSIMoney;
import com.fensaro.services.gui.dataInput.CSINumeric;
import com.fensaro.services.gui.dataInput.CSITime;
import com.fensaro.services.gui.manutencaoCadastros.CSIManutencaoCadastro;

import javax.swing.JPanel;

public class TelaFechamentoZ extends CSIManutencaoCadastro {

	/**
	 * Cached beans for the closing totals; each starts null and is created by its getter on first
	 * use, so other code should reach them through the getter rather than the field.
	 */
	private BeanValorTotal ivjBeanTotalPagamentos = null;
	private com.fensaro.components.gui.telaFechamentoZ.BeanOutrosNumerico ivjbeanQtdCuponsCancelados = null;
	private com.fensaro.components.gui.telaFechamentoZ.BeanOutrosNumerico ivjbeanQtdItens = null;
	private com.fensaro.components.gui.telaFechamentoZ.BeanOutrosNumerico ivjbeanQtdCupons = null;
	private com.fensaro.components.gui.telaFechamentoZ.BeanOutrosNumerico ivjbeanQtdItensCancelados = null;
	private com.fensaro.components.gui.telaFechamentoZ.BeanOutrosValor ivjbeanValorItensCancelados = null;
	private com.fensaro.components.gui.telaFechamentoZ.BeanOutrosValor ivjbeanValorDescontos = null;
	private com.fensaro.components.gui.telaFechamentoZ.BeanOutrosValor ivjbeanValorEncargos = null;
	private BeanValorTotalDuplo ivjbeanSangria = null;
	/**
	 * Z closing service client, filled in by the constructor through
	 * setClienteCadastroFechamentoZ, which rejects null.
	 */
	private IntCadastroFechamentoZGui clienteCadastroFechamentoZ;


	/**
	 * Define o cliente de CadastroFechamentoZ
	 * @param cliFecha objeto que implementa a interface 
	 * @exception com.fensaro.services.exceptions.ExcecaoDadoInvalido
	 */
	private void setClienteCadastroFechamentoZ(IntCadastroFechamentoZGui cliFecha)
		throws ExcecaoDadoInvalido{
			
		// A null client fails with code MR022 before the field is assigned, so the constructor
		// aborts and no screen is built.
		if(cliFecha == null){
			throw new ExcecaoDadoInvalido("MR022");
		}
		this.clienteCadastroFechamentoZ = cliFecha;
		
	}

	/**
	 * Armazena o status de acesso as opcoes
	 */
	private boolean acessoAltera = true,
		acessoConsulta = true,
		acessoExclui = true,
		acessoInclui = true;
	/**
	 * Both clients are stored by setters that reject null with MR022; the PDV closing one is the
	 * client verificaAcesso queries.
	 */
	private IntCadastroPercentualImpostoGui clienteCadastroImposto;
	private IntCadastroTransacaoFechamentoLojaPDVGui clienteCadastroTransacaoFechamentoLojaPDV;
	/**
	 * These arrays come straight from the constructor; each field holds the caller's array
	 * reference, so later changes the caller makes to an array are seen here.
	 */
	private String[] codigosImpostos = null;
	private String[] descricoesImpostos = null;
	private String[] idsFormas = null;
	/**
	 * Panels built with a null layout by their getters, so anything placed on them needs explicit
	 * bounds.
	 */
	private javax.swing.JPanel ivjJPanel3 = null;
	private javax.swing.JPanel ivjJPanel4 = null;
	private CSILabel ivjlblQtdCancelamento = null;
	private CSILabel ivjlbtotalCancelamento = null;
	private com.fensaro.services.gui.dataInput.CSIMoney ivjmnCancelamento = null;
	/**
	 * Unlike vetorTotal, this vector is not created in its declaration and stays null until
	 * something assigns it.
	 */
	private java.util.Vector vetorTotalOperacao;
	private Hora hora;

	public TelaFechamentoZ(
		ParametrosCliente pCliente,
		IntEntradaLoteGui newClienteEntradaLote,
		IntCadastroFechamentoZGui cliFecha,
		IntCadastroFormasRecebimentoGui cliForma,
		IntCadastroLojaGui cliLoja,
		IntCadastroPercentualImpostoGui cliImposto,
		IntCadastroPlanoPagamentoGui cliPlano,
		IntCadastroUsuarioGui cliUsu,
		IntCadastroTransacaoFechamentoLojaPDVGui cliFechamento,
		IntDescricoesGui cliDesc,
		InterfaceDataSourceGui dtSrc,
		InterfaceDataSourceComPaginacaoGui dtSrcPag,
		IntCadastroConfComponenteGui cliConf,
		String[] codFormas,
		String[] idsFormas,
		String[] tipFormas,
		String[] descFormas,
		String[] codImpostos,
		String[] descImpostos,
		boolean acessoInc,
		boolean acessoAlt,
		boolean acessoExc,
		boolean acessoBus)
			throws ExcecaoDadoInvalido {
		// The superclass is built first; the setters that follow fill in the clients and lookup
		// arrays, so they are already set when initialize() runs.
		super(pCliente, newClienteEntradaLote);
		// The setters defined in this class throw ExcecaoDadoInvalido on a null client, and that
		// exception leaves the constructor before initialize() is reached.
		setClienteCadastroFechamentoZ(cliFecha);
		setClienteDataSource(dtSrc);
		setClienteDataSourcePag(dtSrcPag);
		setClienteDescricoes(cliDesc);
		setClienteCadastroImposto(cliImposto);
		setClienteCadastroFormaRecebimento(cliForma);
		setClienteCadastroLoja(cliLoja);
		setClienteCadastroPlanoPagamento(cliPlano);
		setClienteCadastroUsuario(cliUsu);
		setClienteCadastroTransacaoFechamentoLojaPDV(cliFechamento);
		setClienteConfComponente(cliConf);
		// Payment-form codes, descriptions and ids and the tax codes and descriptions are parallel
		// String arrays stored as given, with no length check between them.
		setCodigosFormas(codFormas);
		setDescricoesFormas(descFormas);
		setCodigosImpostos(codImpostos);
		setDescricoesImpostos(descImpostos);
		setIdsFormas(idsFormas);
		// Converts each payment-form type string to an int, e.g. {"1","3"} gives {1, 3}; a
		// non-numeric entry makes Integer.valueOf throw NumberFormatException out of the
		// constructor, and a null tipFormas throws NullPointerException at .length.
		int[] tipos = new int[tipFormas.length];
		for(int i = 0; i < tipFormas.length; i++){
			tipos[i] = Integer.valueOf(tipFormas[i]).intValue();	
		}
		// initialize() runs before the access flags are copied, so anything it reads from those
		// four fields still sees their default true.
		initialize();
		this.acessoAltera = acessoAlt;
		this.acessoExclui = acessoExc;
		this.acessoConsulta = acessoBus;
		this.acessoInclui = acessoInc;
		// Arguments go in the order include, alter, delete, search, the same order verificaAcesso
		// uses when it restricts the screen.
		habilitaOperacoes(acessoInc, acessoAlt, acessoExc, acessoBus);
	}
	 /**
	  * Return the beanQtdCupons property value.
	  * @return com.fensaro.components.gui.telaFechamentoZ.BeanOutrosNumerico
	  */
	 private BeanOutrosNumerico getbeanQtdCupons() {
	  // Builds the bean only while the field is null; if the constructor throws, handleException
	  // gets the error, the field stays null and null is returned, so the next call tries again.
	  if (ivjbeanQtdCupons == null) {
	   try {
	    ivjbeanQtdCupons = new BeanOutrosNumerico();
	    ivjbeanQtdCupons.setName("beanQtdCupons");
	   } catch (Throwable e) {
	    handleException(e);
	   }
	  }
	  return ivjbeanQtdCupons;
	 }

	 /**
	  * Return the beanQtdCuponsCancelados property value.
	  * @return com.fensaro.components.gui.telaFechamentoZ.BeanOutrosNumerico
	  */
	 private BeanOutrosNumerico getbeanQtdCuponsCancelados() {
	  // Same lazy pattern: one instance per screen, named after the bean so it can be told apart
	  // from the other BeanOutrosNumerico instances.
	  if (ivjbeanQtdCuponsCancelados == null) {
	   try {
	    ivjbeanQtdCuponsCancelados = new BeanOutrosNumerico();
	    ivjbeanQtdCuponsCancelados.setName("beanQtdCuponsCancelados");
	   } catch (Throwable e) {
	    handleException(e);
	   }
	  }
	  return ivjbeanQtdCuponsCancelados;
	 }

	 /**
	  * Return the beanQtdItens property value.
	  * @return com.fensaro.components.gui.telaFechamentoZ.BeanOutrosNumerico
	  */
	 private BeanOutrosNumerico getbeanQtdItens() {
	  if (ivjbeanQtdItens == null) {
	   try {
	    ivjbeanQtdItens = new BeanOutrosNumerico();
	    ivjbeanQtdItens.setName("beanQtdItens");
	   } catch (Throwable e) {
	    handleException(e);
	   }
	  }
	  return ivjbeanQtdItens;
	 }

	 /**
	  * Return the beanQtdItensCancelados property value.
	  * @return com.fensaro.components.gui.telaFechamentoZ.BeanOutrosNumerico
	  */
	 private BeanOutrosNumerico getbeanQtdItensCancelados() {
	  if (ivjbeanQtdItensCancelados == null) {
	   try {
	    ivjbeanQtdItensCancelados = new BeanOutrosNumerico();
	    ivjbeanQtdItensCancelados.setName("beanQtdItensCancelados");
	   } catch (Throwable e) {
	    handleException(e);
	   }
	  }
	  return ivjbeanQtdItensCancelados;
	 }

	 /**
	  * Return the beanValorDescontos property value.
	  * @return com.fensaro.components.gui.telaFechamentoZ.BeanOutrosValor
	  */
	 private BeanOutrosValor getbeanValorDescontos() {
	  // The three BeanOutrosValor getters share this pattern; each creates a separate instance
	  // distinguished only by its component name.
	  if (ivjbeanValorDescontos == null) {
	   try {
	    ivjbeanValorDescontos = new BeanOutrosValor();
	    ivjbeanValorDescontos.setName("beanValorDescontos");
	   } catch (Throwable e) {
	    handleException(e);
	   }
	  }
	  return ivjbeanValorDescontos;
	 }

	 /**
	  * Return the beanValorEncargos property value.
	  * @return com.fensaro.components.gui.telaFechamentoZ.BeanOutrosValor
	  */
	 private BeanOutrosValor getbeanValorEncargos() {
	  if (ivjbeanValorEncargos == null) {
	   try {
	    ivjbeanValorEncargos = new BeanOutrosValor();
	    ivjbeanValorEncargos.setName("beanValorEncargos");
	   } catch (Throwable e) {
	    handleException(e);
	   }
	  }
	  return ivjbeanValorEncargos;
	 }

	 /**
	  * Return the beanValorItensCancelados property value.
	  * @return com.fensaro.components.gui.telaFechamentoZ.BeanOutrosValor
	  */
	 private BeanOutrosValor getbeanValorItensCancelados() {
	  if (ivjbeanValorItensCancelados == null) {
	   try {
	    ivjbeanValorItensCancelados = new BeanOutrosValor();
	    ivjbeanValorItensCancelados.setName("beanValorItensCancelados");
	   } catch (Throwable e) {
	    handleException(e);
	   }
	  }
	  return ivjbeanValorItensCancelados;
	 }

	 /**
	  * Return the clienteCadastroTransacaoFechamentoLojaPDV property value.
	  * @return com.fensaro.services.comm.interfacesGui.IntCadastroTransacaoFechamentoLojaPDVGui
	  */
	 private IntCadastroTransacaoFechamentoLojaPDVGui getClienteCadastroTransacaoFechamentoLojaPDV() {
	  // Returns the field as it stands; the constructor's setter refused null, so after a
	  // successful construction this is the client passed in.
	  IntCadastroTransacaoFechamentoLojaPDVGui ivjclienteCadastroTransacaoFechamentoLojaPDV1 = null;
	  ivjclienteCadastroTransacaoFechamentoLojaPDV1 = clienteCadastroTransacaoFechamentoLojaPDV;
	  return ivjclienteCadastroTransacaoFechamentoLojaPDV1;
	 }

	 /**
	  * Return the JPanel3 property value.
	  * @return javax.swing.JPanel
	  */
	 private JPanel getJPanel3() {
	  if (ivjJPanel3 == null) {
	   try {
	    ivjJPanel3 = new javax.swing.JPanel();
	    ivjJPanel3.setName("JPanel3");
	    // With a null layout Swing applies no layout manager, so each child added here must be
	    // given its own position and size or it will not show.
	    ivjJPanel3.setLayout(null);
	   } catch (Throwable e) {
	    handleException(e);
	   }
	  }
	  return ivjJPanel3;
	 }

	 /**
	  * Return the JPanel4 property value.
	  * @return javax.swing.JPanel
	  */
	 private javax.swing.JPanel getJPanel4() {
	  if (ivjJPanel4 == null) {
	   try {
	    ivjJPanel4 = new javax.swing.JPanel();
	    ivjJPanel4.setName("JPanel4");
	    ivjJPanel4.setLayout(null);
	   } catch (Throwable e) {
	    handleException(e);
	   }
	  }
	  return ivjJPanel4;
	 }

	 /**
	  * Return the lblQtdCancelamento property value.
	  * @return com.fensaro.services.gui.basicComponents.CSILabel
	  */
	 private CSILabel getlblQtdCancelamento() {
	  if (ivjlblQtdCancelamento == null) {
	   try {
	    ivjlblQtdCancelamento = new CSILabel();
	    ivjlblQtdCancelamento.setName("lblQtdCancelamento");
	    // The label text is fixed here, so the caption is the same regardless of data.
	    ivjlblQtdCancelamento.setText("Qtde de Cancelamentos");
	   } catch (Throwable e) {
	    handleException(e);
	   }
	  }
	  return ivjlblQtdCancelamento;
	 }

	 /**
	  * Return the lbtotalCancelamento property value.
	  * @return com.fensaro.services.gui.basicComponents.CSILabel
	  */
	 private CSILabel getlbtotalCancelamento() {
	  if (ivjlbtotalCancelamento == null) {
	   try {
	    ivjlbtotalCancelamento = new CSILabel();
	    ivjlbtotalCancelamento.setName("lbtotalCancelamento");
	    ivjlbtotalCancelamento.setText("Total de Cancelamentos");
	   } catch (Throwable e) {
	    handleException(e);
	   }
	  }
	  return ivjlbtotalCancelamento;
	 }

	 /**
	  * Return the mnCancelamento property value.
	  * @return com.fensaro.services.gui.dataInput.CSIMoney
	  */
	 private CSIMoney getmnCancelamento() {
	  if (ivjmnCancelamento == null) {
	   try {
	    ivjmnCancelamento = new com.fensaro.services.gui.dataInput.CSIMoney();
	    ivjmnCancelamento.setName("mnCancelamento");
	    // Sets 11 through setDigitsBeforeDP on the cancellation total field before any value is
	    // entered.
	    ivjmnCancelamento.setDigitsBeforeDP(11);
	   } catch (Throwable e) {
	    handleException(e);
	   }
	  }
	  return ivjmnCancelamento;
	 }
	 /**
	  * Define o cliente de CadastroPercentualImposto
	  * @param cliImposto com.fensaro.services.comm.interfacesGui.IntCadastroPercentualImpostoGui
	  * @exception com.fensaro.services.exceptions.ExcecaoDadoInvalido
	  */
	 private void setClienteCadastroImposto(IntCadastroPercentualImpostoGui cliImposto)
	  throws ExcecaoDadoInvalido {
	   
	  // Same null rule as the other client setters: MR022 is thrown and the previous value is
	  // kept.
	  if(cliImposto == null){
	   throw new ExcecaoDadoInvalido("MR022");
		}
	  this.clienteCadastroImposto = cliImposto;
	  
	 }

	 /**
	  * Define o cliente de CadastroTransacaoFechamentoLojaPDV
	  * @param cliTrans com.fensaro.services.comm.interfacesGui.IntCadastroTransacaoFechamentoLojaPDVGui
	  * @exception com.fensaro.services.exceptions.ExcecaoDadoInvalido
	  */
	 private void setClienteCadastroTransacaoFechamentoLojaPDV(IntCadastroTransacaoFechamentoLojaPDVGui cliTrans)
	  throws ExcecaoDadoInvalido {
	  
		if(cliTrans == null){
	  	throw new ExcecaoDadoInvalido("MR022");
		}
	  this.clienteCadastroTransacaoFechamentoLojaPDV = cliTrans;
	  
	 }
	 /**
	  * Define os codigos dos impostos
	  * @param codImpostos
	  */
	 private void setCodigosImpostos(String[] codImpostos) {
	  // Stores the reference as passed; null is accepted here, unlike the client setters.
	  this.codigosImpostos = codImpostos;
	 }

	 /**
	  * Define as descricoes dos impostos
	  * @param descImpostos
	  */
	 private void setDescricoesImpostos(String[] descImpostos) {
	  this.descricoesImpostos = descImpostos;
	 }

	 /**
	  * Define os ids das formas de pagamento
	  * @param idsFormas
	  */
	 private void setIdsFormas(String[] idsFormas) {
	  // The parameter shadows the field of the same name, so this. is what makes the assignment
	  // reach the field.
	  this.idsFormas = idsFormas;
	 }

	 /**
	  * Deixa apenas a consulta habilitada quando a loja
	  * ja tem fechamento no dia informado
	  *
	  */
	 private void verificaAcesso() {
	  try {
	   // Sends the edited date, the selected store code and the session id to the PDV closing
	   // client; true means that store already has a closing for that day.
	   boolean reg =
	    getClienteCadastroTransacaoFechamentoLojaPDV().consultaFechamentoLojaDia(
	     gettxtData().getDataEditada(),
	     getbrowseLoja().getCodigo(),
	     getParamClient().getIdSessao());
	   if (reg) {
	    // Turns off include, alter and delete but keeps search at the value granted at
	    // construction, so a user built with acessoBus false ends with every operation off. A
	    // false answer changes nothing; permissions are only ever narrowed here.
	    habilitaOperacoes(false, false, false, acessoConsulta);
	   }
	  } catch (ExcecaoComunicacaoComServidor e) {
	  } catch (ExcecaoDataNaoDigitada e) {
	  } catch (ExcecaoErroCAD e) {
	  }
	 }
	/**
	 * Further lazily built components for the sangria beans, the last-change date, status texts,
	 * grand totals, time and reductions count.
	 */
	private com.fensaro.components.gui.telaFechamentoZ.BeanFormaRecebimentoSangria ivjbeanFormaRecebimentoSangria =
		null;
	private CSIDate ivjdtUltimaAlteracao = null;
	private CSILabel ivjlbDataUltimaAlteracao = null;
	private CSILabel ivjlbMensagemAlteracao = null;
	private CSILabel ivjlbStatus = null;
	private CSILabel ivjtraco = null;
	private CSIMoney ivjtxtgrandeTotal = null;
	private CSIMoney ivjtxtGrandeTotalAnterior = null;
	private CSITime ivjtxthora = null;
	private CSINumeric ivjtxtReducoes = null;
	/**
	 * Created in its declaration, so unlike vetorTotalOperacao it is never null after
	 * construction.
	 */
	private java.util.Vector vetorTotal = new java.util.Vector(); 
	/**
	 * Return the beanFormaRecebimentoSangria property value.
	 * @return com.fensaro.components.gui.telaFechamentoZ.BeanFormaRecebimentoSangria
	 */
	private com.fensaro.components.gui.telaFechamentoZ.BeanFormaRecebimentoSangria getbeanFormaRecebimentoSangria() {
		// Same lazy pattern as the other getters: built once, named, cached; a failure is passed
		// to handleException and null is returned.
		if (ivjbeanFormaRecebimentoSangria == null) {
			try {
				ivjbeanFormaRecebimentoSangria = new com.fensaro.components.gui.telaFechamentoZ.BeanFormaRecebimentoSangria();
				ivjbeanFormaRecebimentoSangria.setName("beanFormaRecebimentoSangria");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjbeanFormaRecebimentoSangria;
	}
	/**
	 * Return the beanSangria property value.
	 * @return com.fensaro.components.gui.telaFechamentoZ.BeanValorTotalDuplo
	 */
	private com.fensaro.components.gui.telaFechamentoZ.BeanValorTotalDuplo getbeanSangria() {
		if (ivjbeanSangria == null) {
			try {
				ivjbeanSangria = new com.fensaro.components.gui.telaFechamentoZ.BeanValorTotalDuplo();
				// The BeanValorTotalDuplo used for sangria is named here so it can be told apart
				// from the BeanValorTotal built for payments.
				ivjbeanSangria.setName("beanSangria");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjbeanSangria;
	}
	/**
	 * Return the BeanTotalPagamentos property value.
	 * @return com.fensaro.components.gui.telaFechamentoZ.BeanValorTotal
	 */
	private com.fensaro.components.gui.telaFechamentoZ.BeanValorTotal getBeanTotalPagamentos() {
		if (ivjBeanTotalPagamentos == null) {
			try {
				ivjBeanTotalPagamentos = new com.fensaro.components.gui.telaFechamentoZ.BeanValorTotal();
				ivjBeanTotalPagamentos.setName("BeanTotalPagamentos");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjBeanTotalPagamentos;
	}
	/**
	 * Return the dtUltimaAlteracao property value.
	 * @return CSIDate
	 */
	private com.fensaro.services.gui.dataInput.CSIDate getdtUltimaAlteracao() {
		if (ivjdtUltimaAlteracao == null) {
			try {
				// Only creates and names the date field; it holds no value until something sets
				// one.
				ivjdtUltimaAlteracao = new com.fensaro.services.gui.dataInput.CSIDate();
				ivjdtUltimaAlteracao.setName("dtUltimaAlteracao");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjdtUltimaAlteracao;
	}
	/**
	 * Return the lbDataUltimaAlteracao property value.
	 * @return com.fensaro.services.gui.basicComponents.CSILabel
	 */
	private com.fensaro.services.gui.basicComponents.CSILabel getlbDataUltimaAlteracao() {
		if (ivjlbDataUltimaAlteracao == null) {
			try {
				ivjlbDataUltimaAlteracao = new com.fensaro.services.gui.basicComponents.CSILabel();
				ivjlbDataUltimaAlteracao.setName("lbDataUltimaAlteracao");
				ivjlbDataUltimaAlteracao.setText("Data Ultima Alteracao");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbDataUltimaAlteracao;
	}
	/**
	 * Return the lbMensagemAlteracao property value.
	 * @return com.fensaro.services.gui.basicComponents.CSILabel
	 */
	private com.fensaro.services.gui.basicComponents.CSILabel getlbMensagemAlteracao() {
		if (ivjlbMensagemAlteracao == null) {
			try {
				ivjlbMensagemAlteracao = new com.fensaro.services.gui.basicComponents.CSILabel();
				ivjlbMensagemAlteracao.setName("lbMensagemAlteracao");
				// The message label starts with empty text and hidden, so it takes up no visible
				// space until other code fills in text and shows it.
				ivjlbMensagemAlteracao.setText("");
				ivjlbMensagemAlteracao.setVisible(false);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbMensagemAlteracao;
	}
	/**
	 * Return the lbStatus property value.
	 * @return com.fensaro.services.gui.basicComponents.CSILabel
	 */
	private com.fensaro.services.gui.basicComponents.CSILabel getlbStatus() {
		if (ivjlbStatus == null) {
			try {
				ivjlbStatus = new com.fensaro.services.gui.basicComponents.CSILabel();
				ivjlbStatus.setName("lbStatus");
				// Like the message label, the status label is created empty and invisible.
				ivjlbStatus.setText("");
				ivjlbStatus.setVisible(false);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbStatus;
	}
	/**
	 * Return the traco property value.
	 * @return CSILabel
	 */
	private com.fensaro.services.gui.basicComponents.CSILabel gettraco() {
		if (ivjtraco == null) {
			try {
				ivjtraco = new com.fensaro.services.gui.basicComponents.CSILabel();
				ivjtraco.setName("traco");
				// A plain dash label, used as a separator between two values on the screen.
				ivjtraco.setText("-");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjtraco;
	}
	/**
	 * Return the txtgrandeTotal property value.
	 * @return com.fensaro.services.gui.dataInput.CSIMoney
	 */
	private com.fensaro.services.gui.dataInput.CSIMoney gettxtgrandeTotal() {
		if (ivjtxtgrandeTotal == null) {
			try {
				ivjtxtgrandeTotal = new com.fensaro.services.gui.dataInput.CSIMoney();
				ivjtxtgrandeTotal.setName("txtgrandeTotal");
				// Both grand-total fields start at 0.00 instead of empty, so reading them before
				// any load yields zero.
				ivjtxtgrandeTotal.setValor(new com.fensaro.util.CSIBigDecimal("0.00"));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjtxtgrandeTotal;
	}
	/**
	 * Return the txtGrandeTotalAnterior property value.
	 * @return com.fensaro.services.gui.dataInput.CSIMoney
	 */
	private com.fensaro.services.gui.dataInput.CSIMoney gettxtGrandeTotalAnterior() {
		if (ivjtxtGrandeTotalAnterior == null) {
			try {
				ivjtxtGrandeTotalAnterior = new com.fensaro.services.gui.dataInput.CSIMoney();
				ivjtxtGrandeTotalAnterior.setName("txtGrandeTotalAnterior");
				ivjtxtGrandeTotalAnterior.setValor(new com.fensaro.util.CSIBigDecimal("0.00"));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjtxtGrandeTotalAnterior;
	}
	/**
	 * Return the txthora property value.
	 * @return com.fensaro.services.gui.dataInput.CSITime
	 */
	private com.fensaro.services.gui.dataInput.CSITime gettxthora() {
		if (ivjtxthora == null) {
			try {
				ivjtxthora = new com.fensaro.services.gui.dataInput.CSITime();
				// The time field gets only a name; no default time is set.
				ivjtxthora.setName("txthora");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjtxthora;
	}
	
	/**
	 * Return the txtReducoes property value.
	 * @return CSINumeric
	 */
	private CSINumeric gettxtReducoes() {
		if (ivjtxtReducoes == null) {
			try {
				ivjtxtReducoes = new CSINumeric();
				ivjtxtReducoes.setName("txtReducoes");
				// Sets size 10 and default 0 on the reductions field, so it starts at zero.
				ivjtxtReducoes.setTamanho(10);
				ivjtxtReducoes.setValorDefault(new java.lang.Integer(0));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjtxtReducoes;
	}
}
