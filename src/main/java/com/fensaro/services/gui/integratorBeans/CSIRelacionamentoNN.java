package com.fensaro.services.gui.integratorBeans;

import com.fensaro.info.parametrosFormatacao.FilaParametrosFormatacao;
import com.fensaro.info.parametrosFormatacao.ParametrosFormatacao;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorValorString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.gui.basicComponents.CSIFrame;
import com.fensaro.services.gui.basicComponents.CSIImage;
import com.fensaro.services.gui.basicComponents.InterfaceControleBeansEntrada;
import com.fensaro.services.gui.browser.CSIBrowserConsulta;
import com.fensaro.services.gui.browser.FormataDados;
import com.fensaro.services.gui.browser.IntCSITableBehavior;
import com.fensaro.services.gui.dataInput.CSIButton;
import com.fensaro.services.gui.generalComponents.DadoAssociacaoString;
import com.fensaro.services.gui.screenManager.BeanErrorManagerListener;
import com.fensaro.services.query.ResultQuery;

import java.awt.event.KeyEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Esse bean possui um Browser Integrator e valor
 * A alteração é feita somente na tabela
 */
public class CSIRelacionamentoNN extends javax.swing.JPanel implements 	
		InterfaceControleBeansEntrada, 
		IntCSITableBehavior, 
		InterfaceListenerIntegrator, 
		java.awt.event.ActionListener,
		java.awt.event.KeyListener {
	
	private static final long serialVersionUID = 1054347588432595566L;

	/**
	 * Vai conter os parametros de formatacao das colunas 
	 */
	private FilaParametrosFormatacao parametrosColunas;
	
	/**
	 * Armazenar os titulos das colunas da tabela
	 */
	private Vector titulosColunas = new Vector();	
	
	/**
	 * O número minimo de colunas é 3, ou seja, o codigo, descricao e valor onde o valor é a condição
	 * de existencia do registro, ou seja, sem valor não se cadastra.
	 * Exemplo:
	 * Situação: CASADO, UNIÃO ESTAVEL, etc -> Relacionamento entre DPESSOAS e MOTIVO SITUACAO
	 * o relacionamento deve conter o:
	 * codigo: chave do motivo, descrição: nome do motivo e o valor: a data.
	 */
	private final static int QTDE_MINIMA_COLUNAS = 3; 
	
	/**
	 * Label default de colunas
	 */
	private final static String LABEL_DEFAULT_CODIGO = "Código";
	private final static String LABEL_DEFAULT_VALOR  = "Valor";
	
	/**
	 * Controla a ação que acontece no display com relação aos dados
	 */
	protected CSIRelacionamentoNNTableModel model;
	
	/**
	 *  Cliente do Bean
	 */
	private IntBeanRelacionamentoNN clienteBean;

	private CSIBrowserIntegrator ivjCSIBrowserIntegrator1 = null;
	private javax.swing.JPanel ivjJPanel1 = null;
	private com.fensaro.services.gui.browser.CSITable ivjScrollPaneTable = null;
	private com.fensaro.services.gui.dataInput.CSIButton ivjJBtnExcluir = null;
	private com.fensaro.services.gui.dataInput.CSIButton ivjJBtnInserir = null;
	private com.fensaro.services.gui.basicComponents.CSILabel ivjJLblValor = null;
	private com.fensaro.services.gui.dataInput.CSITextField ivjJTxtValor = null;
	private boolean linSel = false;
	private int linSelInx  = -1;
	/** indica se o valor no text foi alterado ou nao */
	private boolean valorTxtAlterado = false;
	private int sitCadastro = 1;

	private com.fensaro.services.gui.basicComponents.CSILabel ivjlbCodigo = null;
	private String[] codigosIniciais;
	private String[] valoresIniciais;
	// O caminhoBaseImgDef default é "file://./", o que significa o diretorio atual, ao setar o caminho esse é
	// usado em todos os icones
	private static String CAMINHO_BASE_DEF = "file://./";
	
	// Nomes dos ícones
	private static final String NOME_ICO_INCLUIR = "incluir.gif";
	private static final String NOME_ICO_INCLUIR_DIS = "incluir2.gif";
	private static final String NOME_ICO_EXCUIR = "excluir.gif";
	private static final String NOME_ICO_EXCLUIR_DIS = "excluir2.gif";

	private static final boolean ENTER_ATIVADO = true;

	private BeanErrorManagerListener errorManager;
	
	
	private static String TOOLTIP_BOTAO_INCLUI = null;
	private static String TOOLTIP_BOTAO_EXCLUI = null;
	
	private javax.swing.JPanel ivjJPanel2 = null;
	private javax.swing.JScrollPane ivjJScrollPane1 = null;
	
/**
 * Classe para ser usada como modelo de dados da Grid
 */
public static class CSIRelacionamentoNNTableModel extends javax.swing.table.DefaultTableModel {

	private static final long serialVersionUID = 2348869141574921069L;

	/**
	 * Numero de colunas
	 */
	private int NUMERO_DE_COLUNAS;
	
	private final CSIRelacionamentoNN owner;

	/**
	 * Construtor
	 * @param owner
	 * @param dados
	 * @param titulos
	 */
	public CSIRelacionamentoNNTableModel(final CSIRelacionamentoNN owner, final java.util.Vector dados, final java.util.Vector titulos) {
		// Starts with an empty identifier list. Titles are applied only when there are at most
		// QTDE_MINIMA_COLUNAS of them; a longer list leaves the model without column identifiers.
		super(dados, new java.util.Vector());
		this.owner = owner;
		NUMERO_DE_COLUNAS = QTDE_MINIMA_COLUNAS;
		if (titulos.size() <= NUMERO_DE_COLUNAS) setColumnIdentifiers(titulos);
	}
	
	/**
	 * Adiciona um unico registro na tabela
	 * @param dado
	 */
	public synchronized void adicionaDado(final DadoAssociacaoString dado) {
		java.util.Vector v = new java.util.Vector(1);
		v.addElement(dado);
		// addRow receives a one-element row, keeping the rule that element 0 of each row is the
		// whole DadoAssociacaoString.
		addRow(v);
		if (getRowCount() > 0) {
			// Reports every row from 0 to the row count as inserted, not only the new one.
			fireTableRowsInserted(0, getRowCount());	
		}
	}
	
	/**
	 * Recupera a informação de uma determinada linha
	 * @param index
	 * @return DadoAssociacaoString
	 */
	public DadoAssociacaoString getDado(final int index) {
		if (getDataVector() == null) return null;
		// The index is not checked here; an index outside 0..getRowCount()-1 fails inside Vector.
		Vector v = (Vector) getDataVector().elementAt(index);
		DadoAssociacaoString temp = (DadoAssociacaoString) v.elementAt(0);
		return temp;
	}
	
	/**
	 * Verifica se já existe dados cadastrados
	 * 
	 * @param codigo
	 * @param descricao
	 * @param valor
	 * @return	o dado, ou null se nao existir
	 */
	public DadoAssociacaoString getDado(String codigo, String descricao, String valor){
		if (getDataVector() == null) return null;
		
		for(int i=0; i<getDataVector().size(); i++){
			Vector v = (Vector) getDataVector().elementAt(i);
			
			DadoAssociacaoString temp = (DadoAssociacaoString) v.elementAt(0);
			
			// A row matches only when code, description and value are all equal. A null field in a
			// stored row makes this call fail.
			if( temp.getChaveString().equals(codigo) &&  temp.getDescricao().equals(descricao) && temp.getValor().equals(valor))
				return temp;
		}
		
		return null;
	}
	
	/**
	 * Recupera o dado para checar se o codigo já foi cadastrado
	 * @param	codigo
	 * @return	o dado se o codigo existe, null se nao existe
	 */
	public DadoAssociacaoString getDadoCodigo(String codigo) {
		if (getDataVector() == null) return null;
		for(int i=0; i<getDataVector().size(); i++){
			Vector v = (Vector) getDataVector().elementAt(i);
			
			DadoAssociacaoString temp = (DadoAssociacaoString) v.elementAt(0);
			
			// Matches on the code alone, so two rows with the same code and different values are
			// treated as the same entry.
			if( temp.getChaveString().equals(codigo) )
				return temp;
		}
		return null;
	}
	
	/* (non-Javadoc)
	 * @see javax.swing.table.DefaultTableModel#getValueAt(int, int)
	 */
	public Object getValueAt(int linha, int col) {
		// Pegando o elemento que está na Linha do parâmetro
		Vector v = (Vector) getDataVector().elementAt(linha);
		
		// Pegando o Item da Linha corrente
		DadoAssociacaoString tmp = (DadoAssociacaoString) v.elementAt(0);
		// Column 0 is the code, column 1 the description, and any other index returns the value.
		if (col == 0) return tmp.getCodigo();
		else if(col == 1) return tmp.getDescricao();
		return tmp.getValor();
	}
	
	/**
	 * Altera os dados em uma determinada linha
	 * @param index
	 * @param dado
	 */
	public synchronized void modificaDadoEm(final int index, final DadoAssociacaoString dado) {
		java.util.Vector v = new java.util.Vector(1);
		v.addElement(dado);
		// The row is replaced by a new one-element Vector rather than changed in place.
		getDataVector().setElementAt(v, index);
		fireTableRowsUpdated(index, index);
	}
	
	/**
	 * Altera os dados em uma determinada linha
	 * @param index
	 * @param dado
	 */
	public void setDado(int index, DadoAssociacaoString dado) {
		// Does the same work as modificaDadoEm without synchronization; insereDados uses this one.
		java.util.Vector v = new java.util.Vector(1);
		v.addElement(dado);
		getDataVector().setElementAt(v, index);
		fireTableRowsUpdated(index, index);
	}
}
public CSIRelacionamentoNN() {
	initialize();
}
public void actionPerformed(java.awt.event.ActionEvent e) {
	if (e.getSource() == getJBtnInserir()) 
		connEtoC1(e);
	if (e.getSource() == getJBtnExcluir()) 
		connEtoC2(e);
}
/**
 * @param codigos
 * @param descricoes
 * @param valores
 * @throws ExcecaoDadoInvalido, 
 * 			 quando os parametros codigos, descricoes e valores não possuirem o mesmo numero de elementos
 */
public void carregaDadosTabela(final String[] codigos, final String[] descricoes, final String[] valores) throws com.fensaro.services.exceptions.ExcecaoDadoInvalido {
	// A null array means there is nothing to load. It is not an error, and the initial snapshot
	// stays as it was.
	if(codigos==null || descricoes==null || valores==null)
		return;
	// All three arrays must have the same length, because row i is built from element i of each
	// array.
	if (codigos.length == descricoes.length && codigos.length == valores.length && descricoes.length == valores.length) {
		
		if(codigos.length==0){
			return;
		}
		Vector v = new Vector();
		DadoAssociacaoString dAss;
		for (int i= 0; i<codigos.length;i++){
			dAss = new DadoAssociacaoString();
			dAss.setCodigo(new ChaveString(codigos[i]));
			dAss.setDescricao(descricoes[i]);
			dAss.setValor(valores[i]);
			v.addElement(dAss);
		}
		// These arrays are kept as the initial state. getDado compares the table against them to
		// decide between inclusao, alteracao and exclusao.
		codigosIniciais = codigos;
		valoresIniciais = valores;
		// Rows are appended to any rows already in the model; the table is not cleared first.
		setDadosTabela(v);
	}else{
		throw new ExcecaoDadoInvalido ();
	}
}
/**
 * As colunas de rc contendo os valores de codigo, descricao e valor devem estar
 * na posicao 0 para codigo, na posicao 1 para descricao e na posicao 2 para valor.
 * Quando nao houver parametros de colunas, todos os campos do rc são convertidos para
 * string usando parametros de formatacao default com o formato "###".
 * @param rc 
 * @throws ExcecaoDadoInvalido
 */
public void carregaDadosTabela(ResultQuery rc) throws ExcecaoDadoInvalido {
	// Defaults to code in column 0, description in column 1 and value in column 2 of each line.
	carregaDadosTabela(rc, 0, 1, 2);
}
/**
 * Permite carregar os dados dando posições para codigo, descricao e valor do rc. 
 * @param rc
 * @param posicaoCodigo
 * @param posicaoDescricao
 * @param posicaoValor
 * @throws ExcecaoDadoInvalido
 */
public void carregaDadosTabela(ResultQuery rc, int posicaoCodigo, int posicaoDescricao, int posicaoValor) throws ExcecaoDadoInvalido {
	// Any exception below, including ones from formatting, is rethrown as ExcecaoDadoInvalido, so
	// callers cannot tell the causes apart.
	try {
		//confere se é null para não dar problemas
		if(rc==null)
			return;
		
		//confere se o rc contem dados
		if(rc.getQtdeLines()<=0)
			return;
		
		//confere o numero de colunas
		if(rc.getLine(0).getQtdeColunas()<QTDE_MINIMA_COLUNAS)
			throw new ExcecaoDadoInvalido();
		
		//confere se todos os parametros sao diferentes umas das outras para não confundir
		if(posicaoCodigo==posicaoDescricao || posicaoCodigo==posicaoValor || posicaoDescricao==posicaoValor)
			throw new ExcecaoDadoInvalido();
		
		//confere se todos os parametros precisam ser >=0
		if(posicaoCodigo<0 || posicaoDescricao<0 || posicaoValor<0)
			throw new ExcecaoDadoInvalido();
		
		//confere se todos os parametros precisam ser menores do que o numero de colunas para não dar
		//array out of bounds exception
		if(posicaoCodigo>=rc.getLine(0).getQtdeColunas() || posicaoDescricao>=rc.getLine(0).getQtdeColunas() || posicaoValor>=rc.getLine(0).getQtdeColunas()  )
			throw new ExcecaoDadoInvalido();
			
		ParametrosFormatacao pf;
		
		String codigos[] = new String[rc.getQtdeLines()];
		String valores[] = new String[rc.getQtdeLines()];
		String descricoes[] = new String[rc.getQtdeLines()];
		
		//passar suas ResultQuery
		for(int i=0;i<rc.getQtdeLines();i++){
			if(getParametrosColunas()!=null){
				// The same current element of the queue is fetched for all three fields. Its type
				// is overwritten before each field is formatted, so the shared object ends up with
				// the type of the value field.
				pf = getParametrosColunas().elementoAtualParametros();
				pf.setTipo(Dado.identificaTipoDado(rc.getLine(i).getDado(posicaoCodigo)));
				codigos[i] = FormataDados.defineDado(rc.getLine(i).getDado(posicaoCodigo), pf);
				
				pf = getParametrosColunas().elementoAtualParametros();
				pf.setTipo(Dado.identificaTipoDado(rc.getLine(i).getDado(posicaoDescricao)));
				descricoes[i] = FormataDados.defineDado(rc.getLine(i).getDado(posicaoDescricao), pf);
				
				pf = getParametrosColunas().elementoAtualParametros();
				pf.setTipo(Dado.identificaTipoDado(rc.getLine(i).getDado(posicaoValor)));
				valores[i] = FormataDados.defineDado(rc.getLine(i).getDado(posicaoValor), pf);
			}else{
				// Without column parameters, each field gets its own default formatting object
				// with pattern "###" and the type detected from that field.
				pf = new ParametrosFormatacao(0,10,20,"###",".",",",15,10,Dado.identificaTipoDado(rc.getLine(i).getDado(posicaoCodigo)),"PARAMETRO NAO UTILIZADO",true);
				codigos[i] = FormataDados.defineDado(rc.getLine(i).getDado(posicaoCodigo), pf);
				
				pf = new ParametrosFormatacao(0,10,20,"###",".",",",15,10,Dado.identificaTipoDado(rc.getLine(i).getDado(posicaoDescricao)),"PARAMETRO NAO UTILIZADO",true);
				descricoes[i] = FormataDados.defineDado(rc.getLine(i).getDado(posicaoDescricao), pf);
				
				pf = new ParametrosFormatacao(0,10,20,"###",".",",",15,10,Dado.identificaTipoDado(rc.getLine(i).getDado(posicaoValor)),"PARAMETRO NAO UTILIZADO",true);
				valores[i] = FormataDados.defineDado(rc.getLine(i).getDado(posicaoValor), pf);
			}
		}
		// Goes through the array version, so the formatted strings also become the initial
		// snapshot used by getDado.
		carregaDadosTabela(codigos,descricoes,valores);
		
	}catch (Exception e){
		throw new ExcecaoDadoInvalido();
	}
}
private void connEtoC1(java.awt.event.ActionEvent arg1) {
	try {
		this.insereDados();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void connEtoC2(java.awt.event.ActionEvent arg1) {
	try {
		this.excluiDados();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void connEtoC3(java.awt.event.KeyEvent arg1) {
	try {
		this.jBtnInserir_KeyPressed(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void connEtoC4(java.awt.event.KeyEvent arg1) {
	try {
		this.jBtnExcluir_KeyPressed(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * define o tooltip para o botão excluir
 * @param valor String
 */
public static void defineToolTipBotaoExclui(String valor){
	// Blank or null text is ignored and the previous tooltip is kept. The tooltip is static and is
	// read only in initialize, so it must be set before the bean is built.
	if(valor==null || valor.trim().length()<=0){
		return;
	}
	TOOLTIP_BOTAO_EXCLUI = valor;
}
/**
 * define o tooltip para o botão incluir
 * @param valor String
 */
public static void defineToolTipBotaoInclui(String valor){
	if(valor==null || valor.trim().length()<=0){
		return;
	}
	TOOLTIP_BOTAO_INCLUI = valor;
}
public void desabilita()
{
	getCSIBrowserIntegrator1().desabilita();
	getJBtnExcluir().desabilita();
	getJBtnInserir().desabilita();
	getJTxtValor().desabilita();
	getlbCodigo().desabilita();
	getJLblValor().desabilita();
	getScrollPaneTable().desabilita();
	getJScrollPane1().setEnabled(false);
}
/**
 * Removes the row at linSelInx, the last row reported by valueChanged. A row must have been
 * selected; otherwise the index is -1 or out of date.
 */
private void excluiDados(){

	// Remove a linha da grid correspondente
	model.removeRow(linSelInx);

	// Limpa qualquer seleção
	linSel = false;
	
	// Limpa o estado dos botões
	getJBtnExcluir().desabilita();

	// Clears the code field and enables it again so that a new code can be chosen after a removal.
	getCSIBrowserIntegrator1().limpa();
	getCSIBrowserIntegrator1().habilita();
}
/**
 * 
 * @return true sempre
 * 
 */
public boolean getAtivaEnter() {
	return ENTER_ATIVADO;
}
/**
 * Get the CSIBrowserIntegrator1 property value.
 * @return CSIBrowserIntegrator
 * @see InterfaceListenerIntegrator
 */
public CSIBrowserIntegrator getCSIBrowserIntegrator1() {
	if (ivjCSIBrowserIntegrator1 == null) {
		try {
			ivjCSIBrowserIntegrator1 = new CSIBrowserIntegrator();
			ivjCSIBrowserIntegrator1.setName("CSIBrowserIntegrator1");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSIBrowserIntegrator1;
}
/*
 * @see com.fensaro.services.gui.basicComponents.InterfaceControleBeansEntrada#getDado()
 */
public DadoVetor getDado(){
	
	// Builds the list of operations that turns the initial snapshot into the current table. Codes
	// are compared with getChaveString, and each entry is a DadoOpcaoVetorValorString tagged
	// "inclusao", "alteracao" or "exclusao".
	DadoVetor dado = new DadoVetor();
	Vector v = new Vector();
	
	//Se o Vetor retornados e nulo 
	if(getDadosAssociados()==null || getDadosAssociados().length==0){
		//O Usuario devera informar alguma coisa na inserçao
		if(codigosIniciais==null || codigosIniciais.length==0 || valoresIniciais==null || valoresIniciais.length==0){
			// There are no rows and no initial data, so the result holds an empty Vector, not
			// null.
			dado.setValor(v);
			return dado;
		}
		
		//Colocar todo o registro para ser deletado
		for(int i=0; i<codigosIniciais.length; i++){
			//preencher o vetor 
			DadoOpcaoVetorValorString dop = new DadoOpcaoVetorValorString();
			// The table was emptied, so every initial code is reported as an exclusao with its
			// initial value.
			dop.setCodigo(codigosIniciais[i]);
			dop.setTipoOperacao("exclusao");
			dop.setValor(valoresIniciais[i]);
			
			//inserir no Vector
			v.addElement(dop);
		}
		
	}else{ 
		//Tratar como inserção
		if(codigosIniciais==null || codigosIniciais.length==0 || valoresIniciais==null || valoresIniciais.length==0){
			// There is no initial snapshot, for example after limpa, so every row in the table
			// counts as new.
			DadoAssociacaoString ds[] = getDadosAssociados();
			for(int i=0; i<ds.length; i++){
				//preencher o vetor 
				DadoOpcaoVetorValorString dop = new DadoOpcaoVetorValorString();
				dop.setCodigo(ds[i].getChaveString());
				dop.setTipoOperacao("inclusao");
				dop.setValor(ds[i].getValor());
				
				//inserir no Vector
				v.addElement(dop);
			}
			
		}else{	//Marcar o que sera deletado, inserido ou alterado
			DadoAssociacaoString ds[] = getDadosAssociados();
			
			// First pass, over the initial codes. A code still in the table becomes an alteracao
			// only when its value changed, and a code no longer present becomes an exclusao.
			// Example: initial {A=1, B=2} and table {A=3, C=4} give A alteracao 3 and B exclusao
			// 2.
			for(int i=0; i<codigosIniciais.length; i++){
				// Auxilio para saber se o registro foi deletado ou não
				String flagOpe = "exclusao";
				
				for(int k=0; k<ds.length; k++){
					//Se os codigos forem iguais o cara pode alterar o valor
					if( ds[k].getChaveString().equals(codigosIniciais[i]) ){
						// A matching code clears the flag, so it is not reported as deleted even
						// when its value is unchanged.
						flagOpe="";
						if( !ds[k].getValor().equals(valoresIniciais[i]) ){
							//preencher o vetor 
							DadoOpcaoVetorValorString dop = new DadoOpcaoVetorValorString();
							dop.setCodigo(ds[k].getChaveString());
							dop.setTipoOperacao("alteracao");
							dop.setValor(ds[k].getValor());
							
							//inserir no Vector
							v.addElement(dop);
						}
					}
				}
				
				if(flagOpe=="exclusao"){					
					//preencher o vetor 
					DadoOpcaoVetorValorString dop = new DadoOpcaoVetorValorString();
					dop.setCodigo(codigosIniciais[i]);
					dop.setTipoOperacao("exclusao");
					dop.setValor(valoresIniciais[i]);
					//inserir no Vector
					v.addElement(dop);
				}
				
			}
			
			// Second pass, over the table rows. Codes missing from the initial snapshot become
			// inclusao; in the example above, C inclusao 4.
			for(int i=0; i<ds.length; i++){
				// Auxilio para saber se o registro foi inserido ou não
				String flagOpe = "inclusao";
				
				for(int k=0; k<codigosIniciais.length; k++){
					//Se os codigos forem iguais o registro ja existia
					if( ds[i].getChaveString().equals(codigosIniciais[k]) ){
						flagOpe="";
					}
				}
				
				if(flagOpe=="inclusao"){
					//preencher o vetor 
					DadoOpcaoVetorValorString dop = new DadoOpcaoVetorValorString();
					dop.setCodigo(ds[i].getChaveString());
					dop.setTipoOperacao("inclusao");
					dop.setValor(ds[i].getValor());
					//inserir no Vector
					v.addElement(dop);
				}
			}
		}
	}
	dado.setValor(v);
	return dado;
}
/**
 * 
 * @return DadoAssociacaoString[], ou null se a tabela estiver vazia
 * 
 */
public DadoAssociacaoString[] getDadosAssociados() {
	// Returns null, not an empty array, when there are no rows; callers check for both.
	Vector vDad = getDadosTabela();
	
	if (vDad == null || vDad.size() == 0) return null;
	
	DadoAssociacaoString[] daString = new DadoAssociacaoString[vDad.size()];
	
	for(int i=0;i<vDad.size();i++)
		daString[i] = (DadoAssociacaoString)vDad.elementAt(i);
	
	return daString;
}
/**
 * Retorna os dados contidos na tabela
 * @return Vector
 */
public Vector getDadosTabela() {
	Vector dados = new Vector();
	// model is created only by setParametrosColunas. It must be called before this and the other
	// table operations, or model is null.
	int numLinhas = model.getRowCount();
	for (int i = 0; i < numLinhas; i++) {
		Vector linha = (Vector) model.getDataVector().elementAt(i);
		dados.addElement(linha.elementAt(0));
	}
	return dados;
}

/**
 * Retorna todas as linhas da tabela marcadas como alteracao
 */
public DadoVetor getDadoVetorTodasLinhas() {
	DadoVetor dado = new DadoVetor();
	
	//Vector que sera salvo na variavel dado associada
	Vector vetorDadosOpcao = new Vector();
	
	// Reports every current row as an alteracao, without comparing it to the initial snapshot.
	DadoAssociacaoString ds[] = getDadosAssociados();
	
	if(ds!=null && ds.length>0){
		for(int i=0; i<ds.length; i++){
			//preencher o vetor 
			DadoOpcaoVetorValorString dop = new DadoOpcaoVetorValorString();
			dop.setCodigo(ds[i].getChaveString());
			dop.setTipoOperacao("alteracao");
			dop.setValor(ds[i].getValor());
			
			//inserir no Vector
			vetorDadosOpcao.add(dop);	
		}
	}
	dado.setValor(vetorDadosOpcao);
	return dado;
}

/**
 * Cria o icone a partir da URL informada
 * @param nomeUrl
 * @return ImageIcon
 */
private ImageIcon getImageIcon(String nomeUrl) {
	ImageIcon ic = null;
	// The icon is built from whatever image CSIImage loads for the given URL.
	ic = new ImageIcon(new CSIImage(nomeUrl).getImage());
	return ic;	
} 
/**
 * Retorna o botao Excluir
 * @return
 */
final com.fensaro.services.gui.dataInput.CSIButton getJBtnExcluir() {
	if (ivjJBtnExcluir == null) {
		try {
			ivjJBtnExcluir = new CSIButton();
			ivjJBtnExcluir.setName("JBtnExcluir");
			ivjJBtnExcluir.setPreferredSize(new java.awt.Dimension(32, 32));
			ivjJBtnExcluir.setText("");
			ivjJBtnExcluir.setMinimumSize(new java.awt.Dimension(32, 32));
			ivjJBtnExcluir.setMaximumSize(new java.awt.Dimension(32, 32));
			// This object replaces the CSIButton created just above, so only the properties set
			// from here on apply to the returned button.
			ivjJBtnExcluir = new CSIRelacionamentoNNClosure(this);
			ivjJBtnExcluir.setName("JBtnExcluir");
			ivjJBtnExcluir.setPreferredSize(new java.awt.Dimension(32, 32));
			ivjJBtnExcluir.setText("");
			ivjJBtnExcluir.setMinimumSize(new java.awt.Dimension(32, 32));
			ivjJBtnExcluir.setMaximumSize(new java.awt.Dimension(32, 32));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJBtnExcluir;
}
private com.fensaro.services.gui.dataInput.CSIButton getJBtnInserir() {
	if (ivjJBtnInserir == null) {
		try {
			ivjJBtnInserir = new CSIButton();
			ivjJBtnInserir.setName("JBtnInserir");
			ivjJBtnInserir.setPreferredSize(new java.awt.Dimension(32, 32));
			ivjJBtnInserir.setText("");
			ivjJBtnInserir.setMaximumSize(new java.awt.Dimension(32, 32));
			ivjJBtnInserir.setMinimumSize(new java.awt.Dimension(32, 32));
			// Same as for the delete button: this object replaces the CSIButton created just
			// above.
			ivjJBtnInserir = new CSIRelacionamentoNNClosure2(this);
			ivjJBtnInserir.setName("JBtnInserir");
			ivjJBtnInserir.setPreferredSize(new java.awt.Dimension(32, 32));
			ivjJBtnInserir.setText("");
			ivjJBtnInserir.setMaximumSize(new java.awt.Dimension(32, 32));
			ivjJBtnInserir.setMinimumSize(new java.awt.Dimension(32, 32));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJBtnInserir;
}
/**
 * Get the JLblValor property value.
 * @return CSILabel
 */
public com.fensaro.services.gui.basicComponents.CSILabel getJLblValor() {
	if (ivjJLblValor == null) {
		try {
			ivjJLblValor = new com.fensaro.services.gui.basicComponents.CSILabel();
			ivjJLblValor.setName("JLblValor");
			ivjJLblValor.setText("Valor:");
			ivjJLblValor.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJLblValor;
}
/**
 * Return the JPanel1 property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getJPanel1() {
	if (ivjJPanel1 == null) {
		try {
			ivjJPanel1 = new javax.swing.JPanel();
			ivjJPanel1.setName("JPanel1");
			ivjJPanel1.setLayout(new java.awt.GridBagLayout());
			// Row 0 holds, from left to right: value text field, an empty stretching panel, the
			// insert button and the delete button.
			ivjJPanel1.setMaximumSize(new java.awt.Dimension(61, 26));

			java.awt.GridBagConstraints constraintsJBtnInserir = new java.awt.GridBagConstraints();
			constraintsJBtnInserir.gridx = 2; constraintsJBtnInserir.gridy = 0;
			constraintsJBtnInserir.anchor = java.awt.GridBagConstraints.EAST;
			constraintsJBtnInserir.weighty = 1.0;
			getJPanel1().add(getJBtnInserir(), constraintsJBtnInserir);

			java.awt.GridBagConstraints constraintsJBtnExcluir = new java.awt.GridBagConstraints();
			constraintsJBtnExcluir.gridx = 3; constraintsJBtnExcluir.gridy = 0;
			constraintsJBtnExcluir.anchor = java.awt.GridBagConstraints.EAST;
			constraintsJBtnExcluir.weighty = 1.0;
			getJPanel1().add(getJBtnExcluir(), constraintsJBtnExcluir);

			java.awt.GridBagConstraints constraintsJTxtValor = new java.awt.GridBagConstraints();
			constraintsJTxtValor.gridx = 0; constraintsJTxtValor.gridy = 0;
			constraintsJTxtValor.anchor = java.awt.GridBagConstraints.WEST;
			constraintsJTxtValor.weighty = 1.0;
			getJPanel1().add(getJTxtValor(), constraintsJTxtValor);

			java.awt.GridBagConstraints constraintsJPanel2 = new java.awt.GridBagConstraints();
			constraintsJPanel2.gridx = 1; constraintsJPanel2.gridy = 0;
			constraintsJPanel2.fill = java.awt.GridBagConstraints.BOTH;
			constraintsJPanel2.weightx = 1.0;
			constraintsJPanel2.weighty = 1.0;
			constraintsJPanel2.insets = new java.awt.Insets(4, 4, 4, 4);
			getJPanel1().add(getJPanel2(), constraintsJPanel2);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJPanel1;
}

/**
 * Return the JPanel2 property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getJPanel2() {
	if (ivjJPanel2 == null) {
		try {
			ivjJPanel2 = new javax.swing.JPanel();
			ivjJPanel2.setName("JPanel2");
			// No layout is set; this panel only takes up the spare width between the text field
			// and the buttons.
			ivjJPanel2.setLayout(null);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJPanel2;
}
/**
 * Return the JScrollPane1 property value.
 * @return javax.swing.JScrollPane
 */
private javax.swing.JScrollPane getJScrollPane1() {
	if (ivjJScrollPane1 == null) {
		try {
			ivjJScrollPane1 = new javax.swing.JScrollPane();
			ivjJScrollPane1.setName("JScrollPane1");
			ivjJScrollPane1.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
			ivjJScrollPane1.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
			// The table becomes the scroll pane's view. getScrollPaneTable also calls back into
			// this getter, which works because the field is already assigned.
			getJScrollPane1().setViewportView(getScrollPaneTable());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJScrollPane1;
}
/**
 * Get the JTxtValor property value.
 * @return CSITextField
 */
public com.fensaro.services.gui.dataInput.CSITextField getJTxtValor() {
	if (ivjJTxtValor == null) {
		try {
			ivjJTxtValor = new com.fensaro.services.gui.dataInput.CSITextField();
			ivjJTxtValor.setName("JTxtValor");
			ivjJTxtValor.setColumns(12);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJTxtValor;
}
/**
 * Get the lbCodigo property value.
 * @return CSILabel
 */
private com.fensaro.services.gui.basicComponents.CSILabel getlbCodigo() {
	if (ivjlbCodigo == null) {
		try {
			ivjlbCodigo = new com.fensaro.services.gui.basicComponents.CSILabel();
			ivjlbCodigo.setName("lbCodigo");
			ivjlbCodigo.setText("CSILAbel");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlbCodigo;
}
/**
 *  Retorna os parametros de formatacao da Tabela
 * @return FilaParametrosFormatacao
 * @see #setParametrosColunas
 * 
 */
public FilaParametrosFormatacao getParametrosColunas() {
	return parametrosColunas;
}
final com.fensaro.services.gui.browser.CSITable getScrollPaneTable() {
	if (ivjScrollPaneTable == null) {
		try {
			ivjScrollPaneTable = new com.fensaro.services.gui.browser.CSITable();
			ivjScrollPaneTable.setName("ScrollPaneTable");
			// Puts the header in the scroll pane, because the table is created here before it is
			// placed as the viewport view.
			getJScrollPane1().setColumnHeaderView(ivjScrollPaneTable.getTableHeader());
			getJScrollPane1().getViewport().setScrollMode(javax.swing.JViewport.BACKINGSTORE_SCROLL_MODE);
			ivjScrollPaneTable.setBounds(0, 0, 200, 200);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjScrollPaneTable;
}
/**
 * Returns the value of the 'sitCadastro' property.
 *
 * @see #setsitCadastro
 */
public int getsitCadastro() {
	return sitCadastro;
}
/**
 * Retorna a variavel de acordo com o tipo do dado
 * Exemplo: se for obrigatorio retorna constante definida como obrigatorio
 * @return int 
 * @see InterfaceControleBeansEntrada
 */
public int getSitCampoNoCadastro() {
	return getsitCadastro();
}
/**
 * Nao utilizado por este bean.
 * @return null
 * @see IntCSITableBehavior
 */
public Object getValueAt(int row, int column) {
	return null;
}
public void habilita()
{
	getCSIBrowserIntegrator1().habilita();
	getJBtnExcluir().habilita();
	getJBtnInserir().habilita();
	getJTxtValor().habilita();
	getlbCodigo().habilita();
	getJLblValor().habilita();
	getScrollPaneTable().habilita();
	getJScrollPane1().setEnabled(true);
}
private void handleException(java.lang.Throwable exception) {
	if (errorManager != null)
		errorManager.notificaErro(exception);
}
/**
 * True when any child component both has focus and is enabled.
 */
public boolean hasFocus() {
	boolean result1 = (getCSIBrowserIntegrator1().hasFocus() && getCSIBrowserIntegrator1().isEnabled());
	boolean result2 = (getJBtnExcluir().hasFocus() && getJBtnExcluir().isEnabled());
	boolean result3 = (getJBtnInserir().hasFocus() && getJBtnInserir().isEnabled());
	boolean result4 = (getJLblValor().hasFocus() && getJLblValor().isEnabled());
	boolean result5 = (getJTxtValor().hasFocus() && getJTxtValor().isEnabled());
	boolean result6 = (getlbCodigo().hasFocus() && getlbCodigo().isEnabled());
	boolean result7 = (getScrollPaneTable().hasFocus() && getScrollPaneTable().isEnabled());

	return result1 || result2 || result3 || result4 || result5 || result6 || result7;
  }
public void inicializaIntegrator(CSIFrame frame, InterfaceListenerBrowserIntegrator intBi, CSIBrowserConsulta browse, int posicaoCodigo, int posicaoDescricao) throws ExcecaoDadoInvalido {
	
	// Forwards to the integrator with both trailing flags set to true.
	getCSIBrowserIntegrator1().inicializaParametrosOperacao(frame, intBi, browse, posicaoCodigo, posicaoDescricao, true, true);
}
/**
 * Initializes connections
 */
private void initConnections() throws java.lang.Exception {
	getJBtnInserir().addActionListener(this);
	getJBtnExcluir().addActionListener(this);
	getJBtnInserir().addKeyListener(this);
	getJBtnExcluir().addKeyListener(this);
}
/**
 * Initialize the class.
 */
private void initialize() {
	try {
		setName("CSIRelacionamentoNN");
		// Preferred, minimum and maximum size are all fixed at 587x309.
		setPreferredSize(new java.awt.Dimension(587, 309));
		setLayout(new java.awt.GridBagLayout());
		setSize(587, 309);
		setMinimumSize(new java.awt.Dimension(587, 309));
		setMaximumSize(new java.awt.Dimension(587, 309));

		java.awt.GridBagConstraints constraintsCSIBrowserIntegrator1 = new java.awt.GridBagConstraints();
		constraintsCSIBrowserIntegrator1.gridx = 1; constraintsCSIBrowserIntegrator1.gridy = 0;
		constraintsCSIBrowserIntegrator1.fill = java.awt.GridBagConstraints.BOTH;
		constraintsCSIBrowserIntegrator1.weightx = 1.0;
		constraintsCSIBrowserIntegrator1.insets = new java.awt.Insets(0, 5, 0, 0);
		add(getCSIBrowserIntegrator1(), constraintsCSIBrowserIntegrator1);

		java.awt.GridBagConstraints constraintsJPanel1 = new java.awt.GridBagConstraints();
		constraintsJPanel1.gridx = 1; constraintsJPanel1.gridy = 1;
		constraintsJPanel1.gridwidth = 2;
		constraintsJPanel1.fill = java.awt.GridBagConstraints.BOTH;
		constraintsJPanel1.weightx = 1.0;
		constraintsJPanel1.insets = new java.awt.Insets(3, 4, 0, 0);
		add(getJPanel1(), constraintsJPanel1);

		java.awt.GridBagConstraints constraintslbCodigo = new java.awt.GridBagConstraints();
		constraintslbCodigo.gridx = 0; constraintslbCodigo.gridy = 0;
		constraintslbCodigo.anchor = java.awt.GridBagConstraints.WEST;
		add(getlbCodigo(), constraintslbCodigo);

		java.awt.GridBagConstraints constraintsJLblValor = new java.awt.GridBagConstraints();
		constraintsJLblValor.gridx = 0; constraintsJLblValor.gridy = 1;
		constraintsJLblValor.anchor = java.awt.GridBagConstraints.WEST;
		add(getJLblValor(), constraintsJLblValor);

		java.awt.GridBagConstraints constraintsJScrollPane1 = new java.awt.GridBagConstraints();
		constraintsJScrollPane1.gridx = 0; constraintsJScrollPane1.gridy = 2;
		constraintsJScrollPane1.gridwidth = 2;
		constraintsJScrollPane1.fill = java.awt.GridBagConstraints.BOTH;
		constraintsJScrollPane1.weightx = 1.0;
		constraintsJScrollPane1.weighty = 1.0;
		constraintsJScrollPane1.insets = new java.awt.Insets(6, 0, 0, 0);
		add(getJScrollPane1(), constraintsJScrollPane1);
		initConnections();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
	// Runs after the try block, so it assumes that creating the integrator succeeded.
	ivjCSIBrowserIntegrator1.setItem("Código: ");
	getJLblValor().setText("Valor: ");
	
	// The static path and tooltips are read only here. Changes made after construction do not
	// reach existing beans.
	setImagensBotoes(CAMINHO_BASE_DEF);
	setToolTipBotaoInclui(TOOLTIP_BOTAO_INCLUI);
	setToolTipBotaoExclui(TOOLTIP_BOTAO_EXCLUI);
	// Recebe o SelectionListener
	getScrollPaneTable().setBehavior(this);
}
/**
 * O método insere os dados na tabela, levando em consideração que eles não podem estar
 * repetidos caso estiver repetido o usuario é notificado
 */
private void insereDados() {
	// Builds the row from the integrator's code and description and from the text field's value.
	DadoAssociacaoString dado = new DadoAssociacaoString();
	dado.setCodigo(new ChaveString(getCSIBrowserIntegrator1().getCodigo()));
	dado.setDescricao(getCSIBrowserIntegrator1().getDescricao());
	dado.setValor(getJTxtValor().getText());
	
	// Se houver um usuário para esse bean, ele deve validar os dados.
	if (clienteBean != null) {
		// Valida o valor inserido. se possuir um usuário
		try {
			// The client may return a different object; that object is the one stored. If
			// validation fails, nothing is added and the selection is kept.
			dado = clienteBean.validaValorRelacionamento(dado);
		} catch (ExcecaoDadoInvalido e) {
			return;
		}
		// Checar se o codigo já possui uma cópia em outra linha da tabela
		
		if (model.getDadoCodigo(dado.getChaveString()) != null && !clienteBean.notificaInclusaoCodigoRepetido()) {
			return;
		}
	}

	// Alterando os dados da linha selecionada - somente possivel se o valorTxtAlterado tiver sido alterado
	if (linSel && valorTxtAlterado) {
		model.setDado(linSelInx, dado);	
	} else {	// Não é possivel atualizar os dados de uma linha, logo um elemento é adicionado a tabela
		model.adicionaDado(dado);	
	}
	
	// Limpa qualquer seleção
	limpaSelecaoTabela();
}
public boolean isCellEditable(int row, int column){
	return false;
}
public boolean isEmpty() {
	int numLinhas = model.getRowCount();
	
	return numLinhas == 0;
}
public void jBtnExcluir_KeyPressed(java.awt.event.KeyEvent keyEvent) {
	if(keyEvent.getKeyCode() == KeyEvent.VK_ENTER){
		excluiDados();
	}
}
public void jBtnInserir_KeyPressed(java.awt.event.KeyEvent keyEvent) {
	if(keyEvent.getKeyCode() == KeyEvent.VK_ENTER){
		insereDados();
	}
}
public void keyPressed(java.awt.event.KeyEvent e) {
	if (e.getSource() == getJBtnInserir()) 
		connEtoC3(e);
	if (e.getSource() == getJBtnExcluir()) 
		connEtoC4(e);
}
public void keyReleased(java.awt.event.KeyEvent e) {
}
public void keyTyped(java.awt.event.KeyEvent e) {
}
public void limpa() {

	getCSIBrowserIntegrator1().limpa();
	getJTxtValor().limpa();
	getScrollPaneTable().limpa();

	// Empty snapshot arrays make getDado report every later row as an inclusao instead of
	// comparing it with earlier data.
	codigosIniciais = new String[0];
	valoresIniciais = new String[0];
}
/**
 * Deixa a tabela sem seleção
 */
private void limpaSelecaoTabela() {
	// Limpa qualquer seleção
	linSel = false;
	getScrollPaneTable().clearSelection();
}
/**
 * Starts the application.
 * @param args an array of command-line arguments
 */
public static void main(java.lang.String[] args) {
	try {
		javax.swing.JFrame frame = new javax.swing.JFrame();
		CSIRelacionamentoNN aCSIRelacionamentoNN;
		aCSIRelacionamentoNN = new CSIRelacionamentoNN();
		frame.setContentPane(aCSIRelacionamentoNN);
		frame.setSize(aCSIRelacionamentoNN.getSize());
		frame.addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent e) {
				System.exit(0);
			};
		});
		frame.setVisible(true);
	} catch (java.lang.Throwable exception) {
		System.err.println("Exception occurred in main() of javax.swing.JPanel");
		exception.printStackTrace(System.out);
	}
}
public void notificaEstadoCodigo(boolean preenchido) {
	// Somente habilita o botao caso o codigo esteja preenchido
	if( preenchido ){
		// The insert button follows the state of the code field: enabled only while a code is
		// filled in.
		getJBtnInserir().setEnabled(true);
	}else
		getJBtnInserir().setEnabled(false);
}
/**
 * Insere o Error Manager
 * @param manager
 */
public void setBeanErrorManager(BeanErrorManagerListener manager){
	errorManager = manager;
}
/**
 * Define o caminho base para obter os icones do bean
 * Exemplo :	Se as imagens incluir.gif, incluir2.gif, excluir.gif e excluir2.gif
 * 				estão em C:\images\
 * 				Deve se usar o metodo setCaminhoBase("file://c:/images/");
 * @param caminho
 */
public static void setCaminhoBase(String caminho) {
	// Static and read in initialize, so only beans built after this call use the new path. It is
	// joined directly to the icon names, so it needs a trailing slash.
	CAMINHO_BASE_DEF = caminho;
}
/**
 * Insere o Cliente Bean
 * @param cliente
 */
public void setClienteBean(IntBeanRelacionamentoNN cliente) {
	clienteBean = cliente;
}
/**
 * Adiciona os dados na tabela
 * @param dados 
 * @throws com.fensaro.services.exceptions.ExcecaoDadoInvalido
 */
public void setDadosTabela(java.util.Vector dados) throws com.fensaro.services.exceptions.ExcecaoDadoInvalido {
	// Null is rejected, while an empty Vector simply adds nothing. Each element must be a
	// DadoAssociacaoString.
	if (dados == null) throw new com.fensaro.services.exceptions.ExcecaoDadoInvalido();
	
	java.util.Enumeration enumeration = dados.elements();
	while (enumeration.hasMoreElements()) {
		DadoAssociacaoString dadinho = (DadoAssociacaoString) enumeration.nextElement();
		model.adicionaDado(dadinho);
	}
}/**
 * Set de icones dos botoes. Para ser definido corretamente as URL tem que ser passado como parametro a localizacao dos icones.
 * @param caminhoBaseImagens
 */
private void setImagensBotoes(String caminhoBaseImagens) {
	String caminhoBase;
	// A null path is turned into "", so the icons are looked up by their bare file names.
	if (caminhoBaseImagens == null)
		caminhoBase = "";
	else
		caminhoBase = caminhoBaseImagens.trim();
	
	// Trocar imagens
	getJBtnInserir().setIcon(getImageIcon(caminhoBase + NOME_ICO_INCLUIR) );
	getJBtnInserir().setDisabledIcon(getImageIcon(caminhoBase + NOME_ICO_INCLUIR_DIS) );
	getJBtnExcluir().setIcon(getImageIcon(caminhoBase + NOME_ICO_EXCUIR) );
	getJBtnExcluir().setDisabledIcon(getImageIcon(caminhoBase + NOME_ICO_EXCLUIR_DIS) );
}
/**
 * Insere o nome da label do codigo
 * @param labelCodigo
 */
public void setLabelCodigo(String labelCodigo) {
	if(labelCodigo==null){
		getlbCodigo().setText("");
		return;
	}
	getlbCodigo().setText(labelCodigo);
}
/**
 * Insere o nome da label do valor
 * @param labelValor
 */
public void setLabelValor(String labelValor) {
	if(labelValor==null){
		getJLblValor().setText("");
		return;
	}
	getJLblValor().setText(labelValor);
}
/**
 * Habilita o botão de exclusao pois o cara esta selecionando uma linha para alterar
 * @param codigo
 * @param descricao
 * @param valor
 */
private void setModoAlteracaoExclusao(final String codigo, final String descricao, final String valor) {
	//Se algum dos itens relativos as linhas for null limpa todos os campos
	if(codigo==null || descricao==null || valor==null){
		// When the selected row has a null field, the fields and the initial snapshot are cleared
		// through limpa.
		limpa();
		return;
	}
	
	getJTxtValor().setText(valor);
	getJBtnInserir().habilita();
	getJBtnExcluir().habilita();
	getCSIBrowserIntegrator1().setCodigo(codigo);
	getCSIBrowserIntegrator1().setDescricao(descricao);
	// Selecting a row resets this flag, which is what insereDados checks before replacing a row.
	valorTxtAlterado = false;
}
/**
 * Sets the value of the 'ParametrosColunas' property.  
 * Não altera a Ordem do model(Model em zero, no caso a primeira coluna)
 * 
 * @throws ExcecaoDadoInvalido
 * 
 * @see FilaParametrosFormatacao
 */
public void setParametrosColunas(final FilaParametrosFormatacao valor) throws ExcecaoDadoInvalido {
	// Stored before the size check, so a rejected queue is still kept here. The old columns are
	// also removed before the check.
	parametrosColunas = valor;

	int i, idx;
	
	// Remove todas as colunas da tabela
	for (i = 0; i < titulosColunas.size(); i++)
		getScrollPaneTable().removeColumn(getScrollPaneTable().getColumn(titulosColunas.elementAt(i)));
	
	titulosColunas.removeAllElements();

	// Carregando colunas da tabela
	if(valor.tamanhoFila()> QTDE_MINIMA_COLUNAS){
		// The queue may have at most three entries: code, description and value, in that order.
		throw new ExcecaoDadoInvalido();
	}
	
	String nomeColunas[] = new String[QTDE_MINIMA_COLUNAS];
	int tamColunas[] = new int[QTDE_MINIMA_COLUNAS];
	int alinColunas[] = new int[QTDE_MINIMA_COLUNAS];
	
	final Enumeration enu = valor.retornaFila();
	i = 0;
	
	while(enu.hasMoreElements()){
		ParametrosFormatacao p =(ParametrosFormatacao) enu.nextElement();	
		nomeColunas[i] = p.getTituloColuna();
		tamColunas[i] = p.getLarguraColuna();
		alinColunas[i] = p.getAlinhamento();
		// A width of 0 keeps the column out of the table. Any zero-width entry also hides the
		// value label and text field, not only the third one.
		if(tamColunas[i]>0){
			titulosColunas.addElement(nomeColunas[i]);
		}else{
			getJLblValor().setVisible(false);
			getJTxtValor().setVisible(false);
		}
		i++;
	}

	// Atualiza o titulo do campo
	if(nomeColunas[0] != null || nomeColunas[1] != null || nomeColunas[2] != null){	
		// The third entry names the value label. The first entry is used as the code prompt of the
		// integrator.
		if(nomeColunas[2] != null && tamColunas[2]>0){
			getJLblValor().setText(nomeColunas[2]+": ");
		}
		if(nomeColunas[0] != null)
			getCSIBrowserIntegrator1().setItem(nomeColunas[0]+": ");
	}
	// Mudando a largura da tabela de acordo com o delta width
	final int numColunas = titulosColunas.size();
	final int larguraTabela = getScrollPaneTable().getWidth();
	final TableColumn[] colunas = new TableColumn[numColunas];

	// Columns are numbered in the order of the visible titles. If a middle entry has width 0,
	// later titles are placed over earlier model columns.
	for (idx = 0; idx < numColunas; idx++) { // Renomeando e recriando o modelo das colunas da tabela
		colunas[idx] = new TableColumn(idx);
		colunas[idx].setHeaderValue((String) titulosColunas.elementAt(idx));
		getScrollPaneTable().addColumn(colunas[idx]);
	}

	int somatorioLarguraColuna = 0;
	int larguraColuna;
	// Definindo a largura das colunas de acordo com a largura da tabela
	for (idx = 0; idx < numColunas; idx++) {
		// Widths are percentages of the current table width, rounded down. Example: width 333 with
		// 30/50/20 gives 99, 166 and 66, a total of 331.
		larguraColuna = larguraTabela * tamColunas[idx] / 100;
		somatorioLarguraColuna += larguraColuna;
		getScrollPaneTable().getColumnModel().getColumn(idx).setPreferredWidth(larguraColuna);
	}
	// Distribui a sobra de largura, um pixel por coluna
	int diferenca = larguraTabela - somatorioLarguraColuna;
	int larg = 0;
	
	idx = 0;
	// The remainder is added one pixel per column from the left; in the example 2 pixels remain,
	// so the columns become 100, 167 and 66. Any remainder beyond the number of columns is
	// dropped.
	while ((idx < getScrollPaneTable().getColumnCount()) && (diferenca > 0)) {
		larg = getScrollPaneTable().getColumnModel().getColumn(idx).getPreferredWidth();
		getScrollPaneTable().getColumnModel().getColumn(idx).setPreferredWidth(larg + 1);
		diferenca--;
		idx++;
	}

	// Renderização para alinhar a célula
	DefaultTableCellRenderer renderEsquerdo = new DefaultTableCellRenderer();
	renderEsquerdo.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
	DefaultTableCellRenderer renderCentro = new DefaultTableCellRenderer();
	renderCentro.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
	DefaultTableCellRenderer renderDireito = new DefaultTableCellRenderer();
	renderDireito.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
		
	// Definindo alinhamento das colunas: 0 esquerdo, 1 centro, 2 direito
	int indiceAlinh ;
	int alinh;

	for (indiceAlinh = 0; indiceAlinh < numColunas; indiceAlinh++) {
		alinh = alinColunas[indiceAlinh];
		// Alignment codes: 0 left, 1 center, 2 right. Any other code keeps the default renderer.
		switch (alinh) {
			case 0:
				getScrollPaneTable().getColumnModel().getColumn(indiceAlinh).setCellRenderer(renderEsquerdo);
				break;
			case 1:
				getScrollPaneTable().getColumnModel().getColumn(indiceAlinh).setCellRenderer(renderCentro);
				break;
			case 2:
				getScrollPaneTable().getColumnModel().getColumn(indiceAlinh).setCellRenderer(renderDireito);
				break;
		}
	}

	// Set do model for a tabela
	model = new CSIRelacionamentoNNTableModel(this, new Vector(), titulosColunas);
	getScrollPaneTable().setModel(model);		
}
/**
 * Sets the value of the 'sitCadastro' property.
 * @param value int sitCadastro; valores diferentes de 0 e 1 viram 1
 * @see #getSitCampoNoCadastro
 */
public void setsitCadastro(int value) {
	// Only 0 and 1 are kept; any other value is stored as 1.
	if ((value == 0)
		|| (value == 1)) {
		sitCadastro = value;
	} else {
		sitCadastro = 1;
	}
}
public void setTamanhoValor(int value) {}
private void setToolTipBotaoExclui(String new_value) {
	this.getJBtnExcluir().setToolTipText(new_value);
}
private void setToolTipBotaoInclui(String new_value) {
	this.getJBtnInserir().setToolTipText(new_value);
}
public void setValorDefault(Object obj) {}
/**
 * Nao utilizado por este bean.
 * @see IntCSITableBehavior
 */
public void setValueAt(Object obj, int row, int column) {}
public void sinalizaAlteracaoCodigo(boolean preenchido) {}
/**
 * Informa que foi dado o comando enter no teclado.
 *
 * @see #getAtivaEnter
 */
public void sinalizaEnterTeclado() {}
/**
 * Trata da excecao do CSITable <code>ExcecaoNaoLocal</code>.
 * Nessa classe esse método não faz nada.
 * @param e
 * @see #trataErroCSITable(ExcecaoObjetoInexistente)
 */
public void trataErroCSITable(ExcecaoNaoLocal e) {
}
/**
 * Trata da excecao do CSITable <code>ExcecaoObjetoInexistente</code>.
 * Nessa classe esse método não faz nada.
 * @param e
 * @see #trataErroCSITable(ExcecaoNaoLocal)
 */
public void trataErroCSITable(ExcecaoObjetoInexistente e) {}
/**
 * Returns the value of the 'UsarGetValueAt' property.
 * @return false
 * @see IntCSITableBehavior
 */
public boolean usarGetValueAt() {
	return false;
}
/**
 * Returns the value of the 'UsarIsCellEditable' property.
 * @return false
 * @see IntCSITableBehavior
 */
public boolean usarIsCellEditable() {
	return false;
}
/**
 * Returns the value of the 'UsarSetValueAt' property.
 * @return false
 * @see IntCSITableBehavior
 */
public boolean usarSetValueAt() {
	return false;
}
/**
 * Returns the value of the 'usarValueChanged' property.
 * @return true
 * @see IntCSITableBehavior
 */
public boolean usarValueChanged() {
	return true;
}
/**
 * Carrega a linha selecionada nos campos do bean.
 */
public void valueChanged(javax.swing.event.ListSelectionEvent e) {

	// Identifica o evento vindo de uma linha
	javax.swing.ListSelectionModel lsm = (javax.swing.ListSelectionModel) e.getSource();
	// With multiple selection, only the first selected row is loaded into the fields.
	int selectedRow = lsm.getMinSelectionIndex();
	
	// A linha selecionada
	if ( !lsm.isSelectionEmpty() && selectedRow > -1 ) {
		
		// Armazena a linha selecionada para a atualização dos dados
		linSelInx = selectedRow;
		
		// Identifica o evento de seleção/alteração.
		linSel = true;
	
		// Agora jogamos as informacoes para tela
		Vector v = (Vector) model.getDataVector().elementAt(selectedRow);
		DadoAssociacaoString d = (DadoAssociacaoString) v.elementAt(0);

		setModoAlteracaoExclusao(d.getChaveString(), d.getDescricao(), d.getValor());
	}
}
}
