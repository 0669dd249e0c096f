package com.fensaro.components.gui.telaPerifericos;

import com.fensaro.components.client.ParametrosCliente;
import com.fensaro.devices.config.ConfPeriferico;
import com.fensaro.devices.config.ConfiguracaoTeclado;
import com.fensaro.devices.config.ConjuntoConfPeriferico;
import com.fensaro.devices.config.ConjuntoTecla;
import com.fensaro.devices.config.DadoOpcaoVetorConfPeriferico;
import com.fensaro.devices.config.DadoOpcaoVetorConfiguracaoTeclado;
import com.fensaro.info.parametrizacoes.ConfTecla;
import com.fensaro.info.parametrizacoes.ConfTeclado;
import com.fensaro.info.parametrizacoes.ConversorConfTeclaDadoConfTecla;
import com.fensaro.info.parametrizacoes.DadoOpcaoVetorConfTecla;
import com.fensaro.info.parametrizacoes.DadoOpcaoVetorConfTeclado;
import com.fensaro.info.parametrizacoes.DadosConfComponente;
import com.fensaro.info.parametrizacoes.IntTipoComponente;
import com.fensaro.info.parametrizacoes.RecuperaTipoPeriferico;
import com.fensaro.info.tiposGerais.DadoOpcaoVetor;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.services.comm.interfacesGui.IntCadastroEstadoMacroOperacaoGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroFormasRecebimentoGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroPlanoPagamentoGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroTecladoLayoutGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroTipoPerifericoGui;
import com.fensaro.services.comm.interfacesGui.IntConfComponenteGui;
import com.fensaro.services.comm.interfacesGui.IntDescricoesGui;
import com.fensaro.services.comm.interfacesGui.InterfaceDataSourceGui;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.gui.basicComponents.CSIFrame;
import com.fensaro.services.gui.basicComponents.CSIImage;
import com.fensaro.services.gui.basicComponents.CSIPanel;
import com.fensaro.services.gui.basicComponents.InterfaceControleBeansEntrada;
import com.fensaro.services.gui.dataInput.CSIButton;
import com.fensaro.services.gui.screenManager.BeanErrorManagerListener;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JFrame;

/**
 * Ícones para os periféricos
 */
public class CSIIconesPerifericos extends CSIPanel implements InterfaceControleBeansEntrada,ActionListener
{
	//recursos necessários a tela de configuração do teclado
	private int [] codigosFormas;//códigos das formas de recebimento do sistema
	private int [] codigosPlanos;//códigos dos planos de pagamento do sistema
	private String [] descricoesFormas;//descrições das formas de recebimento do sistema
	private String [] descricoesPlanos;//descrições dos planos de pagamento do sistema
	private int CONFIGURADO;
	private int NAO_CONFIGURADO;

	int type=0;

	private InterfaceDataSourceGui clienteDataSource;
	private IntDescricoesGui clienteDescricoes;
	private IntCadastroTipoPerifericoGui clienteCadastroTipoPeriferico;
	private IntCadastroTecladoLayoutGui clienteCadastroTecladoLayout;
	private IntCadastroEstadoMacroOperacaoGui clienteCadastroEstadoMacro;
	private IntCadastroFormasRecebimentoGui clienteCadastroForma;
	private IntCadastroPlanoPagamentoGui clienteCadastroPlano;
	private IntConfComponenteGui clienteConfComponente;
	
	private int sitCadastro = 1;

//	controle de customização
    private ParametrosCliente paramClient;
//	Tipo do componente gráfico(ID da configuração)
	private String tipoComponente = "";
//	tela de configuração do teclado
	private TelaConfTeclado telaConfTeclado;
//	tela de configuração dos periféricos
	private TelaConfPeriferico telaConfPeriferico;

	private DadosConfComponente confComponente;
    
    private BeanErrorManagerListener errorManager;
/**
 * Construtor sem parâmetro
 */
public CSIIconesPerifericos()
{
	super();
	initialize();
}

/**
 * Construtor comum paramêtros
 */
public CSIIconesPerifericos(ParametrosCliente paramClient)
{
	this.paramClient = paramClient;
	initialize();
}

/**
 * Construtor com parâmetros
 */
public CSIIconesPerifericos(ParametrosCliente paramClient ,String componente)
{
	setParamClient(paramClient);
	setTipoComponente(componente);
	initialize();
}

/**
 * Método acionado quando algum botão representando um dos
 * periféricos é pressionado.
 * @param e java.awt.event.ActionEvent
 * @return nenhum
 */
public void actionPerformed(ActionEvent e)
{
	// Any exception thrown while handling the click is caught below and only printed, so the click
	// never propagates an error to the caller.
	try
	{
		if (e.getSource()instanceof CSIButton)
		{
			this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

			CSIButton botao = (CSIButton)e.getSource();
			String nomeBotao = botao.getName();
			ConfPeriferico confPeriferico = null;
			ConfPeriferico retornoConfPeriferico = null;
			DadoOpcaoVetorConfPeriferico dadoConfPeriferico = null;
			DadoOpcaoVetorConfPeriferico retornoDadoConfPeriferico = null;
			boolean criou = false;
			// Rebuilds editable ConfPeriferico objects from the stored data entries so the one
			// whose logical name matches the pressed button can be handed to a configuration
			// screen.
			if(getConfComponente()!=null)
			{
				Enumeration enumPeri = null;
				// A component with no peripheral list is treated as an empty list, so every button
				// then counts as not yet configured.
				if(getConfComponente().getConfPerifericos()!=null)
					enumPeri = getConfComponente().getConfPerifericos().getValor().elements();
				else
					enumPeri = new Vector().elements();
				Object obj;
				ConjuntoConfPeriferico conjuntoPeriferico = new ConjuntoConfPeriferico();
				DadoVetor dadoVetorParam= null;
				Vector vetorParam = null;
				String [] parametros = null;
				while(enumPeri.hasMoreElements())
				{
					obj = enumPeri.nextElement();
					CSIDebug.println("Tipo do obj:"+obj.getClass().getName());
					dadoConfPeriferico = (DadoOpcaoVetorConfPeriferico)obj;
					if(dadoConfPeriferico != null)
					{
						// Keyboard entries become ConfTeclado and carry their keyboard, layout and
						// key set; every other entry becomes a plain ConfPeriferico.
						if(dadoConfPeriferico instanceof DadoOpcaoVetorConfTeclado)
						{
							CSIDebug.println("EH TECLADO -> DADO eh TECLADO...vai criar confTEclado...");
							confPeriferico = new ConfTeclado(dadoConfPeriferico.getNomeLogico());
							CSIDebug.println("EH TECLADO -> DADO eh TECLADO...vai criar confTEclado..."+confPeriferico.getClass().getName());

							DadoOpcaoVetorConfTeclado dadoOpcaoConfTeclado = (DadoOpcaoVetorConfTeclado)dadoConfPeriferico;
							((ConfTeclado)confPeriferico).setTeclado(dadoOpcaoConfTeclado.getTeclado());
							((ConfTeclado)confPeriferico).setLayout(dadoOpcaoConfTeclado.getLayout());
							// Each cast and getter in this chain is checked for null so that a
							// keyboard with no key list still loads, with an empty key set.
							if(dadoOpcaoConfTeclado!= null && ((DadoOpcaoVetorConfiguracaoTeclado)dadoOpcaoConfTeclado).getTeclas() != null && ((DadoOpcaoVetorConfiguracaoTeclado)dadoOpcaoConfTeclado).getTeclas().getValor() != null)
							{
								Enumeration enumTeclas = ((DadoOpcaoVetorConfiguracaoTeclado)dadoOpcaoConfTeclado).getTeclas().getValor().elements();
								while(enumTeclas.hasMoreElements())
								{
									DadoOpcaoVetorConfTecla opTecla = (DadoOpcaoVetorConfTecla)enumTeclas.nextElement();
									// Key entries that are null or have no value are skipped, as
									// are those the converter turns into null.
									if(opTecla != null && opTecla.getValor() != null)
									{
										ConfTecla confTecla = ConversorConfTeclaDadoConfTecla.dadoConfTeclaConfTecla(opTecla.getValor());
										if(confTecla != null)
										((ConfTeclado)confPeriferico).getConfiguracaoTeclas().inclui(confTecla);
									}
								}
							}
						}
						else
						{
							CSIDebug.println("NAO EH TECLADO -> DADO eh TECLADO...vai criar confPeriferico...");
							confPeriferico = new ConfPeriferico(dadoConfPeriferico.getNomeLogico());
							CSIDebug.println("NAO EH TECLADO -> DADO eh TECLADO...vai criar confPeriferico...");
						}
						confPeriferico.setCodigoModelo(dadoConfPeriferico.getCodigoModelo());
						confPeriferico.setNomeClasse(dadoConfPeriferico.getNomeClasse());
						dadoVetorParam =dadoConfPeriferico.getParametros();
						// Only the code of each parameter option is kept, in order. A null
						// parameter vector leaves the peripheral's parameters unchanged.
						if(dadoVetorParam != null)
						{
							vetorParam = dadoVetorParam.getValor();
							if(vetorParam != null)
							{
								parametros = new String[vetorParam.size()];
								DadoOpcaoVetor dadoOp = null;
								for(int i=0;i<vetorParam.size();i++)
								{
									dadoOp = (DadoOpcaoVetor)vetorParam.get(i);
									parametros[i] = dadoOp.getCodigo();
								}
								confPeriferico.setParametros(parametros);
							}
						}
						// If two stored entries share a logical name, the first one stays in the
						// set and the later one is dropped.
						try
						{
							conjuntoPeriferico.inclui(confPeriferico);
						}
						catch(ExcecaoObjetoJaExistente e1)
						{
							CSIDebug.println("CSIIconesPerifericos::actionPerformed-> EXCECAO");
						}
					}
				}
				// The button name is the logical name used as the lookup key. If no entry has that
				// name, criou marks that a new, empty configuration must be created for the
				// screen.
				try
				{
					confPeriferico = conjuntoPeriferico.busca(nomeBotao);
				}
				catch(ExcecaoObjetoInexistente e1)
				{
					criou = true;
				}
			}

			// The peripheral type and the window title are both derived from the button name, and
			// the title text is looked up through the session's message catalog.
			long codigoTipo=RecuperaTipoPeriferico.tipoPeriferico(nomeBotao);
			String constante = RecuperaTipoPeriferico.tituloJanelaTipoPeriferico(codigoTipo);
			String titulo = getParamClient().getMsg(constante,getParamClient().getIdSessao());
			//tipo 1: teclado
			if(codigoTipo == 1L)
			{
				setTituloJanelaTeclado(titulo);
				if(criou)
				{
					CSIDebug.println("EH TECLADO -> vai criar agora ConfTeclado");
					confPeriferico = new ConfTeclado(nomeBotao);
					CSIDebug.println("EH TECLADO -> vai criar agora ConfTeclado...OK:"+confPeriferico.getClass().getName() );
				}
				CSIDebug.println("EH TECLADO -> tipo do confPeriferico:"+confPeriferico.getClass().getName() );
				retornoConfPeriferico = telaConfTeclado.play((ConfTeclado)confPeriferico);
				CSIDebug.println("EH TECLADO -> tipo do confPeriferico ... OK");
			}
			else
			{
				if(criou)
					confPeriferico = new ConfPeriferico(nomeBotao);

				try
				{
					// The model combo is filled for this logical name before the screen is shown.
					// A failure here is only printed, and the screen still opens.
					getTelaConfPeriferico().inicializaComboModelosPeriferico(confPeriferico.getNomeLogico());
					this.setTituloJanelaPeriferico(titulo);
				}
				catch(Exception ex)
				{
					System.out.println(ex);
				}
				retornoConfPeriferico = telaConfPeriferico.play(confPeriferico);
			}
			// A null result from the screen means nothing is written back. The stored list is
			// changed only when the screen returns a configuration.
			if(retornoConfPeriferico != null && getConfComponente()!= null)
			{
				DadoVetor dadoVetorPeri = new DadoVetor();
				Vector vetorPeri = null;
				if(getConfComponente().getConfPerifericos()!= null)
					vetorPeri= getConfComponente().getConfPerifericos().getValor();
				else
					vetorPeri= new Vector();
				// The model code "EXCLUIR" returned by the screen is a delete request. The entry
				// with the same logical name is removed, and the button gets the red "not
				// configured" border.
				if(retornoConfPeriferico.getCodigoModelo().equals("EXCLUIR"))
				{
					int tamConjPeri = vetorPeri.size();
					DadoOpcaoVetorConfPeriferico confAux;
					for(int i=0;i<tamConjPeri;i++)
					{
						confAux = (DadoOpcaoVetorConfPeriferico)vetorPeri.elementAt(i);
						if(confAux.getNomeLogico().equals(retornoConfPeriferico.getNomeLogico()))
						{
							vetorPeri.remove(i);
							break;
						}
					}
					setEstadoBotao(botao.getName(),1);
				}
				else
				{
/*
						<confPeriferico>
							<nomeLogico></nomeLogico>
							<nomeClasse></nomeClasse>
							<codigoModelo></codigoModelo>
							<parametros>
								<valor></valor>
							</parametros>
						</confPeriferico>
*/
					try
					{
						// Any existing entry with the same logical name is removed before the new
						// one is appended. This keeps at most one entry per logical name, although
						// the entry moves to the end of the list.
						int tamConjPeri = vetorPeri.size();
						DadoOpcaoVetorConfPeriferico confAux;
						for(int i=0;i<tamConjPeri;i++)
						{
							confAux = (DadoOpcaoVetorConfPeriferico)vetorPeri.elementAt(i);
							if(confAux.getNomeLogico().equals(retornoConfPeriferico.getNomeLogico()))
							{
								vetorPeri.remove(i);
								break;
							}
						}
						// Converts the result back into data form. Every key and parameter is
						// marked with the operation "inclusao", so the whole set is sent as new
						// entries rather than as changes to old ones.
						if(retornoConfPeriferico instanceof ConfTeclado)
						{
							retornoDadoConfPeriferico = new DadoOpcaoVetorConfTeclado();
							ConfTeclado configTeclado = (ConfTeclado)retornoConfPeriferico;
							if(configTeclado != null && ((ConfiguracaoTeclado)configTeclado).getConfiguracaoTeclas() != null)
							{
								ConjuntoTecla conjTecla = ((ConfiguracaoTeclado)configTeclado).getConfiguracaoTeclas();
								Enumeration enumTeclas = conjTecla.elementos();
								ConfTecla tecla;
								DadoOpcaoVetorConfTecla opTecla = null;
								DadoVetor dVetor = new DadoVetor();
								Vector vetor = new Vector();
								while(enumTeclas.hasMoreElements())
								{
									tecla = (ConfTecla)enumTeclas.nextElement();
									opTecla  = new DadoOpcaoVetorConfTecla();
									opTecla.setValor(ConversorConfTeclaDadoConfTecla.confTeclaDadoConfTecla(tecla));
									opTecla.setTipoOperacao("inclusao");
									vetor.add(opTecla);
								}
								dVetor.setValor(vetor);
								((DadoOpcaoVetorConfTeclado)retornoDadoConfPeriferico).setTeclas(dVetor);
							}
							((DadoOpcaoVetorConfTeclado)retornoDadoConfPeriferico).setLayout(configTeclado.getLayout());
							((DadoOpcaoVetorConfTeclado)retornoDadoConfPeriferico).setTeclado(configTeclado.getTeclado());
						}
						else
						{
							retornoDadoConfPeriferico = new DadoOpcaoVetorConfPeriferico();
						}
						retornoDadoConfPeriferico.setCodigoModelo(retornoConfPeriferico.getCodigoModelo());
						retornoDadoConfPeriferico.setNomeClasse(retornoConfPeriferico.getNomeClasse());
						retornoDadoConfPeriferico.setNomeLogico(retornoConfPeriferico.getNomeLogico());
						
						DadoVetor dadoVetorParam = new DadoVetor();
						Vector vetorParam = new Vector();
						String [] parametros = retornoConfPeriferico.getParametros();
						DadoOpcaoVetor dadoOp = null;
						// getParametros must not return null here, because its length is read
						// directly.
						for(int i=0;i<parametros.length;i++)
						{
							dadoOp = new DadoOpcaoVetor();
							dadoOp.setCodigo(parametros[i]);
							dadoOp.setTipoOperacao("inclusao");
							vetorParam.add(dadoOp);
						}
						dadoVetorParam.setValor(vetorParam);
						retornoDadoConfPeriferico.setParametros(dadoVetorParam);
						vetorPeri.add(retornoDadoConfPeriferico);
					}
					catch(ArithmeticException e1)
					{
						// In this branch, an empty stored list is replaced by a new list holding
						// only the returned configuration.
						int tam = getConfComponente().getConfPerifericos().getValor().size();
						if(tam == 0)
						{
							DadoVetor dadoLimpo = new DadoVetor();
							Vector vetorLimpo = new Vector();
							if(retornoConfPeriferico instanceof ConfTeclado)
							{
								retornoDadoConfPeriferico = new DadoOpcaoVetorConfTeclado();
								ConfTeclado configTeclado = (ConfTeclado)retornoConfPeriferico;
								if(configTeclado != null && ((ConfiguracaoTeclado)configTeclado).getConfiguracaoTeclas() != null)
								{
									ConjuntoTecla conjTecla = ((ConfiguracaoTeclado)configTeclado).getConfiguracaoTeclas();
									Enumeration enumTeclas = conjTecla.elementos();
									ConfTecla tecla;
									DadoOpcaoVetorConfTecla opTecla = null;
									DadoVetor dVetor = new DadoVetor();
									Vector vetor = new Vector();
									while(enumTeclas.hasMoreElements())
									{
										tecla = (ConfTecla)enumTeclas.nextElement();
										opTecla  = new DadoOpcaoVetorConfTecla();
										opTecla.setValor(ConversorConfTeclaDadoConfTecla.confTeclaDadoConfTecla(tecla));
										opTecla.setTipoOperacao("inclusao");
										vetor.add(opTecla);
									}
									dVetor.setValor(vetor);
									((DadoOpcaoVetorConfTeclado)retornoDadoConfPeriferico).setTeclas(dVetor);
								}
								((DadoOpcaoVetorConfTeclado)retornoDadoConfPeriferico).setLayout(configTeclado.getLayout());
								((DadoOpcaoVetorConfTeclado)retornoDadoConfPeriferico).setTeclado(configTeclado.getTeclado());
							}
							else
							{
								retornoDadoConfPeriferico = new DadoOpcaoVetorConfPeriferico();
							}
							retornoDadoConfPeriferico.setCodigoModelo(retornoConfPeriferico.getCodigoModelo());
							retornoDadoConfPeriferico.setNomeClasse(retornoConfPeriferico.getNomeClasse());
							retornoDadoConfPeriferico.setNomeLogico(retornoConfPeriferico.getNomeLogico());

							DadoVetor dadoVetorParam = new DadoVetor();
							Vector vetorParam = new Vector();
							String [] parametros = retornoConfPeriferico.getParametros();
							DadoOpcaoVetor dadoOp = null;
							for(int i=0;i<parametros.length;i++)
							{
								dadoOp = new DadoOpcaoVetor();
								dadoOp.setCodigo(parametros[i]);
								dadoOp.setTipoOperacao("inclusao");
								vetorParam.add(dadoOp);
							}
							dadoVetorParam.setValor(vetorParam);
							retornoDadoConfPeriferico.setParametros(dadoVetorParam);
							vetorLimpo.add(retornoDadoConfPeriferico);
							dadoLimpo.setValor(vetorLimpo);
							getConfComponente().setConfPerifericos(dadoLimpo);
						}
					}
					// A saved configuration clears the red border (state 0).
					setEstadoBotao(botao.getName(),0);
				}
				// The stored list is always replaced by a new DadoVetor wrapping the edited
				// vector.
				dadoVetorPeri.setValor(vetorPeri);
				getConfComponente().setConfPerifericos(dadoVetorPeri);
			}
			
			// The wait cursor set at the start is restored only when this point is reached.
			this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		}
	}
	catch(Exception e1)
	{
		e1.printStackTrace();
	}
}

/**
 * Método para criar um botão de ícone para  um dispositivo periférico
 * @param tipo inteiro relativo ao tipo do dispositivo periférico
 * @param nome String com o nome do dispositivo periférico
 * @param nColuna inteiro com a coluna do botão
 * @param nLinha inteiro com a linha do botão
 * @param estado inteiro com o estado de configuração do periférico
 * @return nenhum
 */
public void criaBotaoIcone(long tipo, String nome, int nColuna, int nLinha, int estado)
{
	// Icon images are loaded from the client's image URL followed by the file name registered for
	// the peripheral type.
	String urlImagens = getParamClient().getUrlImagens();

	CSIButton botao = new CSIButton();
	// The panel's current location is converted to whole pixels and used as the origin of the
	// grid.
	int x = new CSIBigDecimal(this.getLocation().getX()+"").intValue();
	int y = new CSIBigDecimal(this.getLocation().getY()+"").intValue();
	int pontoX = x;
	int pontoY = y;
	int disH = 55;
	int disV = 55;

	botao.setBorderPainted(true);
	botao.setFocusPainted(true);

	String icone = RecuperaTipoPeriferico.iconeTipoPeriferico(tipo);
	ImageIcon imagemIcone = new ImageIcon((new CSIImage(urlImagens + icone)).getImage());
	botao.setIcon(imagemIcone);
	botao.setName(nome);
	botao.setText("");

	// Each cell is 55 pixels wide plus a 12-pixel gap. For example, column 2 starts at x + 2*55 +
	// 2*12 = x + 134.
	if(nColuna > 0)
		pontoX = pontoX+(nColuna*disH)+(12*nColuna);

	// Each row is 55 pixels high plus a 7-pixel gap. For example, row 1 starts at y + 62.
	if(nLinha > 0)
		pontoY = pontoY+(nLinha*disV)+(7*nLinha);

	// Absolute bounds only take effect because initialize sets a null layout.
	botao.setBounds(pontoX,pontoY,disH,disV);
	botao.setsitCadastro(getSitCadastro());

	String constante = RecuperaTipoPeriferico.tituloJanelaTipoPeriferico(tipo);
	String toolTip = getParamClient().getMsg(constante,getParamClient().getIdSessao());
	botao.setToolTipText(toolTip);

	// New buttons start disabled until habilita is called.
	botao.desabilita();
	botao.addActionListener(this);

	// Buttons are added under their logical name, and setEstadoBotao later finds them by that same
	// name.
	add(botao.getName(),botao);
	setEstadoBotao(botao.getName(),estado);
}

/**
 * Método para criar os ícones dos dispositivos periféricos
 * @param nenhum
 * @return nenhum
 */
public void criaIcones()
{
	String [] nomes = null;
	// Icons are laid out 8 per row. For example, index 8 goes to row 1, column 0, and index 17
	// goes to row 2, column 1.
	int nElementosLinha = 8;
	int estadoConfPeriferico = 1;

	// Holds the logical names that already have a stored configuration, used to choose each
	// button's border.
	HashMap hashPeri = new HashMap();
	// A null component type falls back to the full list of logical names.
	if(this.getTipoComponente()!=null)
		nomes = IntTipoComponente.getNomesLogico(this.getTipoComponente());
	else
	nomes = IntTipoComponente.getNomesLogico();

	int tam = nomes.length;

	int nLinha = 0;
	long tipo=-1;

	if(getConfComponente()!= null)
	{
		// Unlike setConfComponente, this line does not check the peripheral list for null once a
		// configuration is present.
		Enumeration enumPeri = getConfComponente().getConfPerifericos().getValor().elements();
		DadoOpcaoVetorConfPeriferico opConfPeri = null;
		while(enumPeri.hasMoreElements())
		{
			opConfPeri = (DadoOpcaoVetorConfPeriferico)enumPeri.nextElement();
			if(opConfPeri != null)
			{
				hashPeri.put(opConfPeri.getNomeLogico(),opConfPeri);
			}
		}
	}
	else
		System.out.println("CSIIconesPerifericos::criaIcones->o CONFCOMPONENTE é NULO");
	for(int i=0;i<tam;i++)
	{
		tipo=RecuperaTipoPeriferico.tipoPeriferico(nomes[i]);
		if(hashPeri.containsKey(nomes[i]))
		{
			// State 0 means configured and state 1 means not configured; this matches
			// setEstadoBotao.
			estadoConfPeriferico=0;
			System.out.println("CSIIconesPerifericos::criaIcones->"+nomes[i]+" esta CONFIGURADO");
		}
		else
		{
			estadoConfPeriferico=1;
			System.out.println("CSIIconesPerifericos::criaIcones->"+nomes[i]+" NAO esta CONFIGURADO");
		}
		criaBotaoIcone(tipo,nomes[i],i % nElementosLinha,nLinha,estadoConfPeriferico);
		// The row advances after the last column, which is index 7 of each row.
		if((i % nElementosLinha) == (nElementosLinha-1))
			nLinha++;
	}
}

/**
 * Método para criar as mensagens
 * @return nenhum
 */
public void criaMsg()
{
	//chama o método para criar as mensagem da tela genérica de configuração do teclado
	getTelaConfTeclado().criaMsg();
	getTelaConfPeriferico().criaMsg();
}

/**
 * Desabilita o componete
 * @return nenhum
 */
public void desabilita()
{
	Component [] compGraf = this.getComponents();
	for(int i=0;i<compGraf.length;i++)
	{
		compGraf[i].setEnabled(true);
		if(compGraf[i] instanceof CSIButton)
			((CSIButton)compGraf[i]).desabilita();
	}
}
/**
 * Método para retornar se a tecla enter é ativa
 * @return boolean true - tecla enter é ativa
 */
public boolean getAtivaEnter()
{
	return true;
}
/**
 * Retorna o valor do atributo "clienteCadastroEstadoMacro"
 * @return IntCadastroEstadoMacroOperacaoGui
 */
public IntCadastroEstadoMacroOperacaoGui getClienteCadastroEstadoMacro()
{
	return clienteCadastroEstadoMacro;
}
/**
 * Método para obter o cliente para configurar as formas de recebimento
 * @return IntCadastroFormasRecebimentoGui
 */
public IntCadastroFormasRecebimentoGui getClienteCadastroForma()
{
	return clienteCadastroForma;
}
/**
 * Método para obter o cliente para configurar os planos de pagamento
 * @return IntCadastroPlanoPagamentoGui
 */
public IntCadastroPlanoPagamentoGui getClienteCadastroPlano()
{
	return clienteCadastroPlano;
}
/**
 * Retorna o valor do atributo "clienteCadastroTecladoLayout"
 * @return IntCadastroTecladoLayoutGui
 */
public IntCadastroTecladoLayoutGui getClienteCadastroTecladoLayout()
{
	return clienteCadastroTecladoLayout;
}
/**
 * Retorna o valor do atributo "clienteCadastroTipoPeriferico"
 * @return IntCadastroTipoPerifericoGui
 */
public IntCadastroTipoPerifericoGui getClienteCadastroTipoPeriferico()
{
	return clienteCadastroTipoPeriferico;
}

public IntConfComponenteGui getClienteConfComp()
{
	return clienteConfComponente;
}
/**
 * Método para obter o cliente do recurso de mensagens
 * @return InterfaceDataSourceGui
 */
public InterfaceDataSourceGui getClienteDataSource()
{
	return clienteDataSource;
}
/**
 * Método para obter o cliente de descrições dos programas CSI
 * @return IntDescricoesGui
 */
public IntDescricoesGui getClienteDescricoes()
{
	return clienteDescricoes;
}
/**
 * Método para obter os códigos das formas de recebimento do sistema
 * @param nenhum
 * @return int []
 */
public int [] getCodigosFormas()
{
	return codigosFormas;
}
/**
 * Método para obter os códigos dos planos de pagamento
 * @param nenhum
 * @return int []
 */
public int [] getCodigosPlanos()
{
	return codigosPlanos;
}

public DadosConfComponente getConfComponente()
{
	return confComponente;
}
/**
 * Método para obter as descrições das formas de recebimento do sistema
 * @param nenhum
 * @return String []
 */
public String [] getDescricoesFormas()
{
	return descricoesFormas;
}
/**
 * Método para obter as descrições dos planos de pagamento
 * @param nenhum
 * @return String []
 */
public String [] getDescricoesPlanos()
{
	return descricoesPlanos;
}
/**
 * Método para obter o controle de customização
 * @param nenhum
 * @return ParametrosCliente
 */
public ParametrosCliente getParamClient()
{
	return paramClient;
}
/**
 * Método para retornar a situação de cadastro
 * @return int
 */
public int getSitCadastro()
{
	return sitCadastro;
}
/**
 * Método para obter a situação de cadastro de um determinado campo

 * @return int
 */
public int getSitCampoNoCadastro()
{
	return getSitCadastro();
}
/**
 * Método para obter a tela padrão de configuração dos periféricos
 * @param nenhum
 * @return TelaConfPeriferico
 */
public TelaConfPeriferico getTelaConfPeriferico()
{
	return telaConfPeriferico;
}
/**
 * Método para obter a tela padrão de configuração do teclado
 * @param nenhum
 * @return TelaConfTeclado
 */
public TelaConfTeclado getTelaConfTeclado()
{
	return telaConfTeclado;
}
/**
 * Método para obter o tipo do componente gráfico (ID da configuração)
 * @return String
 */
public String getTipoComponente()
{
	return tipoComponente;
}
/**
 * Habilita o componente
 * @return nenhum
 */
public void habilita()
{
	Component [] compGraf = this.getComponents();
	for(int i=0;i<compGraf.length;i++)
	{
		compGraf[i].setEnabled(true);
		if(compGraf[i] instanceof CSIButton)
			((CSIButton)compGraf[i]).habilita();
	}

}

/**
 * Método para tratar exceções
 * @param exception Throwable
 * @return nenhum
 */
private void handleException(Throwable exception)
{
	    // Errors are dropped silently when no error manager has been set.
	    if(errorManager != null)
	    		errorManager.notificaErro(exception);
	}
	/**
	 * The panel counts as focused when any one of its buttons has focus.
	 */
	public boolean hasFocus()
	{
		boolean retorno = false;
		Component [] compGraf = this.getComponents();
		for(int i=0;i<compGraf.length;i++)
		{
			if(compGraf[i] instanceof CSIButton)
			{
				if(((CSIButton)compGraf[i]).hasFocus())
				{
					retorno = true;
					break;
				}
			}

		}
		return retorno;
	}
/**
 * Método para inicializar as combos
 * @param nenhum
 * @return nenhum
 */
public void inicializaCombos()
{
	try
	{
		// A failure while filling the keyboard combo is only logged.
		telaConfTeclado.inicializaComboTeclado();
	}
	catch(Exception e)
	{
		CSIDebug.println(e);
	}
}
/**
 * Método para inicializar as tabelas
 * @param nenhum
 * @return nenhum
 */
public void inicializaTabelas()
{
	inicializaTabelaTeclado();

	telaConfPeriferico.inicializaTabela();

}

/**
 * Inicializa a tabela de teclas do teclado
 * @param nenhum
 * @return nenhum
 */
private void inicializaTabelaTeclado()
{
	telaConfTeclado.inicializaTabela();
}

/**
 * Método para inicializar os componentes gráficos deste JPanel
 * @param nenhum
 * @return nenhum
 */
private void initialize() {
	// The fixed 640x150 size and the null layout match the absolute button positions computed in
	// criaBotaoIcone.
	try {
		setName("CSIIconesPerifericos");
		setPreferredSize(new java.awt.Dimension(640,150));
		setLayout(null);
		setSize(640, 150);
		setMaximumSize(new Dimension(640,480));
		setMinimumSize(new Dimension(640,150));
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}

	public void limpa() {
		
	}

	public static void main(String[] args)
	{
		try
		{
			JFrame frame;
			frame = new javax.swing.JFrame();
			CSIIconesPerifericos aCSIIconesPerifericos;
			aCSIIconesPerifericos = new CSIIconesPerifericos();
			// "00" is passed as the component type so the icons are created for display.
			aCSIIconesPerifericos.setTipoComponente("00");
	
			frame.setContentPane(aCSIIconesPerifericos);
			frame.setSize(aCSIIconesPerifericos.getSize());
			frame.addWindowListener(new java.awt.event.WindowAdapter() {
				public void windowClosing(java.awt.event.WindowEvent e) {
					System.exit(0);
				};
			});
			frame.setVisible(true);
			frame.show();
		}
		catch (Throwable exception)
		{
			System.err.println("Exception occurred in main() of com.fensaro.services.gui.basicComponents.CSIPanel");
			exception.printStackTrace(System.out);
		}
	}
	public void setBeanErrorManager(BeanErrorManagerListener manager)
	{
		errorManager = manager;
	}
	/**
	 * Método para inicializar o cliente de cadastro do tipo periférico
	 * @param valor IntCadastroTipoPerifericoGui
	 * @return nenhum
	 * @throws ExcecaoDadoInvalido
	 */
	public void setClientCadastroTipoPeriferico(IntCadastroTipoPerifericoGui valor)
		throws ExcecaoDadoInvalido
	{
		// A null client is rejected with ExcecaoDadoInvalido before anything is assigned or
		// forwarded.
		if(valor == null)
			throw new ExcecaoDadoInvalido("");
		clienteCadastroTipoPeriferico = valor;
		// The same client is shared by both configuration screens.
		getTelaConfPeriferico().setClientCadastroTipoPeriferico(valor);
		getTelaConfTeclado().setClientCadastroTipoPeriferico(valor);
	}
	/**
	 * Método para inicializar o cliente para cadastro do estado das macros do teclado
	 * @param cliEv IntCadastroEstadoMacroOperacaoGui
	 * @return nenhum
	 */
	public void setClienteCadastroEstadoMacro(IntCadastroEstadoMacroOperacaoGui cliEv)
	{
		this.clienteCadastroEstadoMacro = cliEv;
		getTelaConfTeclado().setClienteCadastroEstadoMacro(cliEv);
	}
	/**
	 * Método para definir o cliente para configurar as formas de recebimento
	 * @param valor IntCadastroFormasRecebimentoGui
	 * @return nenhum
	 */
	public void setClienteCadastroForma(IntCadastroFormasRecebimentoGui valor)
	{
		this.clienteCadastroForma = valor;
		getTelaConfTeclado().setClienteCadastroForma(valor);
	}
	/**
	 * Método para definir o cliente para configurar os planos de pagamento
	 * @param valor IntCadastroPlanoPagamentoGui
	 * @return nenhum
	 */
	public void setClienteCadastroPlano(IntCadastroPlanoPagamentoGui valor)
	{
		this.clienteCadastroPlano = valor;
		getTelaConfTeclado().setClienteCadastroPlano(valor);
	}
	/**
	 * Método para inicializar o cliente de cadastro do layout do teclado
	 * @param cliTeclado IntCadastroTecladoLayoutGui
	 * @return nenhum
	 */
	public void setClienteCadastroTecladoLayout(IntCadastroTecladoLayoutGui cliTeclado)
	{
		this.clienteCadastroTecladoLayout = cliTeclado;
		getTelaConfTeclado().setClienteCadastroTecladoLayout(cliTeclado);
	}
	/**
	 * Método para definir o cliente para fornecer a configuração do componente e atualizá-la
	 * @param cliComp IntConfComponenteGui
	 * @return nenhum
	 */
	public void setClienteConfComp(IntConfComponenteGui cliComp)
	{
		clienteConfComponente = cliComp;
		getTelaConfTeclado().setClienteConfComp(cliComp);
	}
	/**
	 * Método para definir o cliente do recurso de mensagens
	 * @param intDS InterfaceDataSourceGui
	 * @return nenhum
	 */
	public void setClienteDataSource(InterfaceDataSourceGui intDS)
	{
		//associa o serviço de mensagens
		this.clienteDataSource = intDS;
		getTelaConfTeclado().setClienteDataSource(intDS);
	}

	/**
	 * Método para definir o cliente de descrições dos programas CSI
	 * @param intDesc IntDescricoesGui
	 * @return nenhum
	 */
	public void setClienteDescricoes(IntDescricoesGui intDesc)
	{
		//associa o serviço de descrições
		this.clienteDescricoes = intDesc;
		getTelaConfTeclado().setClienteDescricoes(intDesc);
	}
	/**
	 * Método para definir os códigos das formas de recebimento do sistema
	 * @param novoCod int []
	 * @return nenhum
	 */
	public void setCodigosFormas(int [] novoCod)
	{
		codigosFormas = novoCod;
		getTelaConfTeclado().setCodigosFormas(novoCod);
	}
	/**
	 * Método para definir os códigos dos planos de pagamento do sistema
	 * @param novoCod int []
	 * @return nenhum
	 */
	public void setCodigosPlanos(int [] novoCod)
	{
		codigosPlanos = novoCod;
		getTelaConfTeclado().setCodigosPlanos(novoCod);
	}

	/**
	 * Stores the configuration and recolours every existing button for the current component type.
	 * Unlike criaIcones, it tolerates a null configuration, list or name array, and in those cases
	 * all buttons are marked as not configured.
	 */
	public void setConfComponente(DadosConfComponente valor)
	{
		confComponente = valor;
		int estadoConfPeriferico = 1;
		HashMap hashPeri = null;
		String [] nomes = new String[0];
		if(getConfComponente()!= null && getConfComponente().getConfPerifericos() != null && getConfComponente().getConfPerifericos().getValor() != null)
		{
			Enumeration enumPeri = getConfComponente().getConfPerifericos().getValor().elements();
			DadoOpcaoVetorConfPeriferico opConfPeri = null;
			hashPeri = new HashMap();
			while(enumPeri.hasMoreElements())
			{
				opConfPeri = (DadoOpcaoVetorConfPeriferico)enumPeri.nextElement();
				if(opConfPeri != null)
				{
					hashPeri.put(opConfPeri.getNomeLogico(),opConfPeri);
				}
			}
		}
		if(this.getTipoComponente()!=null)
			nomes = IntTipoComponente.getNomesLogico(this.getTipoComponente());
		else
			nomes = IntTipoComponente.getNomesLogico();
		
		int tam = 0;
		if(nomes != null)
			tam = nomes.length;
		for(int i=0;i<tam;i++)
		{
			// Without a stored list, hashPeri stays null and every name gets state 1.
			if(hashPeri!= null && hashPeri.containsKey(nomes[i]))
			{
				estadoConfPeriferico=0;
				CSIDebug.println("CSIIconesPerifericos::criaIcones->"+nomes[i]+" esta CONFIGURADO");
			}
			else
			{
				estadoConfPeriferico=1;
				CSIDebug.println("CSIIconesPerifericos::criaIcones->"+nomes[i]+" NAO esta CONFIGURADO");
			}
			// Names with no matching button are ignored by setEstadoBotao.
			setEstadoBotao(nomes[i],estadoConfPeriferico);
		}
	}
	/**
	 * Método para definir as descrições das formas de recebimento do sistema
	 * @param novaDesc String []
	 * @return nenhum
	 */
	public void setDescricoesFormas(String [] novaDesc)
	{
		descricoesFormas = novaDesc;
		getTelaConfTeclado().setDescricoesFormas(novaDesc);
	}
	/**
	 * Método para definir as descrições dos planos de pagamento do sistema
	 * @param novaDesc String []
	 * @return nenhum
	 */
	public void setDescricoesPlanos(String [] novaDesc)
	{
		descricoesPlanos = novaDesc;
		getTelaConfTeclado().setDescricoesPlanos(novaDesc);
	}
	/**
	 * Define a borda do botão conforme o estado: 1 - não configurado, 0 - configurado
	 */
	private void setEstadoBotao(String nomeBotao,int estado)
	{
		Color corBorda;
		// State 1 draws a 2-pixel red border. Any other state uses the panel background colour,
		// which makes the border invisible.
		if(estado==1)
			corBorda = new Color(220,0,20);//vermelho
		else if(estado==0)
			corBorda = this.getBackground();
		else
			corBorda = this.getBackground();
		
		CSIButton botao = null;
		Component[] componentesGraficos = this.getComponents();
		int qtdComp = componentesGraficos.length;
		boolean achou = false;

		// Stops at the first button whose name matches. If none matches, no border is changed.
		for(int i=0;achou==false && i<qtdComp;i++)
		{
			if(componentesGraficos[i]instanceof CSIButton)
			{
				botao = (CSIButton)componentesGraficos[i];
	
				if(botao.getName().equals(nomeBotao))
				{
					achou = true;
				}
			}
		}
		if(achou)
		{
			botao.setBorder(BorderFactory.createLineBorder(corBorda,2));
		}
	}
	/**
	 * Both configuration screens are created here. The setters that forward to them dereference
	 * these screens, so setFrame must be called before those setters.
	 */
	public void setFrame(CSIFrame f)
	{
		telaConfTeclado = new TelaConfTeclado(f);
		telaConfPeriferico = new TelaConfPeriferico(f);
	}
	/**
	 * Método para definir a Label do botão de cancelar a tela ConfPeriferico
	 * @param valor String nova label do botão de cancelar
	 * @return nenhum
	 */
	public void setLabelBotaoCancelaPeriferico(String valor)
	{
		getTelaConfPeriferico().setLabelBotaoCancela(valor);
	}
	/**
	 * Método para definir a Label do botão de cancelar a tela ConfTeclado
	 * @param valor String nova label do botão de cancelar
	 * @return nenhum
	 */
	public void setLabelBotaoCancelaTeclado(String valor)
	{
		getTelaConfTeclado().setLabelBotaoCancela(valor);
	}
	/**
	 * Método para definir a Label do botão limpar (parâmetros definidos pelo usuário)
	 * na tela ConfPeriferico
	 * @param valor String nova label do botão de limpar
	 * @return nenhum
	 */
    public void setLabelBotaoLimparPeriferico(String valor)
	{
		getTelaConfPeriferico().setLabelBotaoLimpar(valor);
	}
	/**
	 * Método para definir a Label do botão OK da tela ConfPeriferico
	 * @param valor String nova label do botão de OK
	 * @return nenhum
	 */
	public void setLabelBotaoOKPeriferico(String valor)
	{
		getTelaConfPeriferico().setLabelBotaoOK(valor);
	}
	/**
	 * Método para definir a Label do botão OK da tela ConfTeclado
	 * @param valor String nova label do botão de OK
	 * @return nenhum
	 */
	public void setLabelBotaoOKTeclado(String valor)
	{
		getTelaConfTeclado().setLabelBotaoOK(valor);
	}
	/**
	 * Método para definir a Label do valor do label conectivo E
	 * @param value String nova label do valor
	 * @return nenhum
	 */
	public void setLabelConectivoEPeriferico(String value)
	{
		getTelaConfPeriferico().setLabelConectivoE(value);
		getTelaConfTeclado().setLabelConectivoE(value);
	}
	/**
	 * Método para definir a Label da grade de parâmetros definidos pelo usuário na tela
	 * ConfPeriferico
	 * @param valor String nova label da grade
	 * @return nenhum
	 */
    public void setLabelConfiguracaoPeriferico(String valor)
	{
		getTelaConfPeriferico().setLabelConfiguracao(valor);
	}
	/**
	 * Método para definir a Label da grade de parâmetros definidos pelo usuário na tela
	 * ConfTeclado
	 * @param valor String nova label da grade
	 * @return nenhum
	 */
	public void setLabelConfiguracaoTeclado(String valor)
	{
		getTelaConfTeclado().setLabelConfiguracao(valor);
	}
	/**
	 * Método para definir a Label do modelo na tela ConfPeriferico
	 * @param valor String nova label do modelo
	 * @return nenhum
	 */
	public void setLabelModeloPeriferico(String valor)
	{
		getTelaConfPeriferico().setLabelModelo(valor);
	}
	/**
	 * Método para definir a Label do modelo na tela ConfTeclado
	 * @param valor String nova label do modelo
	 * @return nenhum
	 */
	public void setLabelModeloTeclado(String valor)
	{
		getTelaConfTeclado().setLabelModelo(valor);
	}
	public void setMensagemIntervaloValoresPossiveis(String value)
	{
		getTelaConfPeriferico().setMensagemIntervaloValoresPossiveis(value);
		getTelaConfTeclado().setMensagemIntervaloValoresPossiveis(value);
	}
	public void setMensagemQtdMaxCaracteresPermitida(String newValue)
	{
		getTelaConfPeriferico().setMensagemQtdMaxCaracteresPermitida(newValue);
		getTelaConfTeclado().setMensagemQtdMaxCaracteresPermitida(newValue);
	}
	public void setMensagemQtdMaxDigPermitida(String newValue)
	{
		getTelaConfPeriferico().setMensagemQtdMaxDigPermitida(newValue);
		getTelaConfTeclado().setMensagemQtdMaxDigPermitida(newValue);
	}
	public void setMensagemValoresPossiveis(String newValue)
	{
		getTelaConfPeriferico().setMensagemValoresPossiveis(newValue);
		getTelaConfTeclado().setMensagemValoresPossiveis(newValue);
	}
	public void setMensagemValorInvalido(String newValue)
	{
		getTelaConfPeriferico().setMensagemValorInvalido(newValue);
		getTelaConfTeclado().setMensagemValorInvalido(newValue);
	}
	/**
	 * Método para inicializar o controle de customização
	 * @param valor ParametrosCliente
	 * @return nenhum
	 */
	public void setParamClient(ParametrosCliente valor)
	{
		paramClient = valor;
		getTelaConfTeclado().setParamClient(valor);
		getTelaConfPeriferico().setParamClient(valor);
	}
	/**
	 * Método para definir a situação de cadastro
	 * @param newSitCadastro int
	 * @return nenhum
	 */
	public void setSitCadastro(int newSitCadastro)
	{
		sitCadastro = newSitCadastro;
	}
	/**
	 * Método para definir o título da aba (tab) de parametrização de periféricos
	 * @param valor String
	 * @return nenhum
	 */
	public void setTabParametrosTeclado(String valor)
	{
		getTelaConfTeclado().setTituloTabParametros(valor);
	}
	/**
	 * Método para definir o título da aba (tab) das teclas de macros do teclado
	 * @param valor String
	 * @return nenhum
	 */
	public void setTabTeclasTeclado(String valor)
	{
		getTelaConfTeclado().setTituloTabTeclas(valor);
	}

	/**
	 * Método para inicializar o tipo do componente gráfico (ID da configuração)
	 * @param valor String
	 * @return nenhum
	 */
	public void setTipoComponente(String valor)
	{
		// Setting the type immediately builds the icon buttons for it, which needs paramClient to
		// already be set for the image URL and tooltips.
		tipoComponente = valor;
		criaIcones();
	}
	/**
	 * Método para inicializar o título da tela ConfPeriferico
	 * @param valor String
	 * @return nenhum
	 */
	private void setTituloJanelaPeriferico(String valor)
	{
		getTelaConfPeriferico().setTituloJanela(valor);
	}
	/**
	 * Método para inicializar o título da tela ConfTeclado
	 * @param valor String
	 * @return nenhum
	 */
	private void setTituloJanelaTeclado(String valor)
	{
		getTelaConfTeclado().setTituloJanela(valor);
	}

    public void setTitulosPeriferico(Vector valor)
	{
		getTelaConfPeriferico().setTitulos(valor);
	}
/**
 * Método para inicializar os titulos da tabela de macros
 * @param valor Vector
 * @return nenhum
 */
public void setTitulosTeclado(Vector valor)
{
	getTelaConfTeclado().setTitulos(valor);
	}
	public void setValorDefault(Object obj)
	{
	}
}
