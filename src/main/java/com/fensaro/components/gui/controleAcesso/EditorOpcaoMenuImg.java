package com.fensaro.components.gui.controleAcesso;

import com.fensaro.info.opcoesAcesso.OpcaoAcesso;
import com.fensaro.util.ConversorTexto;

import java.awt.Component;
import java.awt.Font;
import java.util.EventObject;

import javax.swing.JTree;
import javax.swing.event.CellEditorListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeCellEditor;

/**
 * Classe que implementa o editor das opções de uma árvore
 * para tratar o objeto OpcaoAcesso
 */
public class EditorOpcaoMenuImg implements TreeCellEditor{
	private EditorOpcaoAcessoImg checkBox;
	private DefaultMutableTreeNode noEditado;
	private JTree arvore;
	private CellEditorListener listener;
	private boolean celulaEditavel = true;

public EditorOpcaoMenuImg(EditorOpcaoAcessoImg checkBox) {
	this.checkBox = checkBox;
}
/**
 * Não faz nada; os listeners não são registrados.
 * @param list javax.swing.event.CellEditorListener
 */
public void addCellEditorListener(CellEditorListener list) {
	;
}
/**
 * Aplica o estado do checkbox ao nó editado, aos pais e aos filhos.
 */
public void atualizaNos() {
	// Enabling runs first, turning on all ancestors and the subtree. Disabling then walks upward,
	// turning off parents that have no other enabled child.
	processaNo(noEditado, checkBox.isSelected());
	processaNo2(noEditado, checkBox.isSelected());
	// Edits both the node's ancestors and its whole subtree, so the tree is repainted as a whole
	// rather than only the edited row.
	int width = arvore.getSize().width;
	int height = arvore.getSize().height;
	arvore.repaint();
}
/**
 * Não faz nada.
 */
public void cancelCellEditing() {
	;
}
/**
 * Atualiza o texto do checkbox com a descrição e o valor limite formatado.
 */
private void defineLimite(OpcaoAcesso opcaoDeAcesso) {
	
	// This method writes to the shared checkBox. When several nodes with a limit are processed,
	// the last one handled decides the text shown.
	ConversorTexto conv = new ConversorTexto();	
	String descricaoTexto = opcaoDeAcesso.getDescricao();
		
	String valorLimite = opcaoDeAcesso.getValorLimite().toString();
	
	int tam = valorLimite.length();
	
	// The limit's text is expected to contain a '.'. Everything before it is grouped, and
	// everything after it is kept as the decimal part.
	int indicePonto = valorLimite.indexOf('.');
	
	String parteDecimal = valorLimite.substring(indicePonto + 1, tam);
	String parteInteira = valorLimite.substring(0, indicePonto);
	
	int tamParteInteira = parteInteira.length();

	// Grouping only happens when the integer part has at least one full group. With a group size
	// of 3, "12" stays as it is.
	int divisao = tamParteInteira / TelaInformeLimite.tamanhoGrupo;

	if( divisao > 0 )
	{
		int resto = tamParteInteira % TelaInformeLimite.tamanhoGrupo;
		
		int i = TelaInformeLimite.tamanhoGrupo - 1;
	
		// With a group size of 3, "1234567" has resto 1, so it becomes "1" + sep + "234567". The
		// next insert index is 1+3=4, which gives "1" sep "234" sep "567".
		if(resto > 0)
		{
			//O primeiro grupo fica com os digitos que sobram da divisao
			String str = parteInteira.substring(0, resto);
			str += TelaInformeLimite.separadorGrupo;
			str += parteInteira.substring(resto, tamParteInteira);
			parteInteira = str;
			tamParteInteira = parteInteira.length();
			i = resto + TelaInformeLimite.tamanhoGrupo;
		}
		
		//Insere o separador de grupo
		for( ; i < tamParteInteira - 1; i += (TelaInformeLimite.tamanhoGrupo + 1))
		{ 
			String str = parteInteira.substring(0, i+1);
			str += TelaInformeLimite.separadorGrupo;
			str += parteInteira.substring(i+1, tamParteInteira);
			parteInteira = str;
			tamParteInteira = parteInteira.length();
		}
	}
	//Coloca o prefixo e o sufixo
	valorLimite = TelaInformeLimite.prefixoPositivo + parteInteira + TelaInformeLimite.separadorDecimal + parteDecimal + 
				  TelaInformeLimite.sufixoPositivo;		

	checkBox.setText(conv.getTextoFinal(descricaoTexto + " (" + valorLimite + ")"));
}
/**
 * Método responsável em retorna o objeto manipulado pelo editor.
 * Nesse caso é a opção de acesso.*/
public Object getCellEditorValue() {

	// Every call re-applies the checkbox state to the tree and its OpcaoAcesso objects, so calling
	// it more than once repeats the propagation.
	processaNo(noEditado, checkBox.isSelected()); 	
	
	processaNo2(noEditado, checkBox.isSelected());
	
	int width = arvore.getSize().width;
	int height = arvore.getSize().height;												
	arvore.repaint();		
	
	return noEditado.getUserObject();		
}
/**
 * @return boolean
 */
public boolean getCelulaEditavel() {
	return celulaEditavel;
}
/**
 * @return java.awt.Component
 */
public Component getTreeCellEditorComponent(javax.swing.JTree tree, Object value, boolean isSelected, boolean expanded, boolean leaf, int row) {
	
	// A value that is not a DefaultMutableTreeNode leaves noEditado and arvore as they were from
	// an earlier call.
	if(value instanceof DefaultMutableTreeNode) {

		noEditado = (DefaultMutableTreeNode) value;
		arvore = tree;
		
		Object obj = noEditado.getUserObject();

		if(obj instanceof OpcaoAcesso) {
			OpcaoAcesso opcaoDeAcesso = (OpcaoAcesso)obj;
			checkBox.setSelected(opcaoDeAcesso.isHabilitado());
			
			ConversorTexto conv = new ConversorTexto();	
			String descricaoTexto = opcaoDeAcesso.getDescricao();
			
			// This duplicates the formatting in defineLimite, and the two must be kept in step.
			if(opcaoDeAcesso.isPrecisaLimite()){				
								
				String valorLimite = opcaoDeAcesso.getValorLimite().toString();
				
				int tam = valorLimite.length();
				
				int indicePonto = valorLimite.indexOf('.');
				
				String parteDecimal = valorLimite.substring(indicePonto + 1, tam);
				String parteInteira = valorLimite.substring(0, indicePonto);
				
				int tamParteInteira = parteInteira.length();

				int divisao = tamParteInteira / TelaInformeLimite.tamanhoGrupo;
			
				if( divisao > 0 )
				{
					int resto = tamParteInteira % TelaInformeLimite.tamanhoGrupo;
					
					int i = TelaInformeLimite.tamanhoGrupo - 1;
				
					if(resto > 0)
					{
						//O primeiro grupo fica com os digitos que sobram da divisao
						String str = parteInteira.substring(0, resto);
						str += TelaInformeLimite.separadorGrupo;
						str += parteInteira.substring(resto, tamParteInteira);
						parteInteira = str;
						tamParteInteira = parteInteira.length();
						i = resto + TelaInformeLimite.tamanhoGrupo;
					}
					
					//Insere o separador de grupo
					for( ; i < tamParteInteira - 1; i += (TelaInformeLimite.tamanhoGrupo + 1))
					{ 
						String str = parteInteira.substring(0, i+1);
						str += TelaInformeLimite.separadorGrupo;
						str += parteInteira.substring(i+1, tamParteInteira);
						parteInteira = str;
						tamParteInteira = parteInteira.length();
					}
				}								
				//Coloca o prefixo e o sufixo
				valorLimite = TelaInformeLimite.prefixoPositivo + parteInteira + TelaInformeLimite.separadorDecimal + parteDecimal + 
							  TelaInformeLimite.sufixoPositivo;		
							
				checkBox.setText(conv.getTextoFinal(descricaoTexto + " (" + valorLimite + ")"));				
			}
			else
				checkBox.setText(conv.getTextoFinal(descricaoTexto));
			checkBox.setArvore(tree);
			checkBox.setNoEditado(noEditado);
		}
	}
	// One checkBox instance is reused for every edited row, so each of these properties is reset
	// on every call.
	checkBox.setEditorOpcao(this);
	checkBox.setFont(new Font("dialog", 0, 10));
	checkBox.setSize(checkBox.getSize().width,14);
	checkBox.setNoExpandido(expanded);
	
	if(expanded)
		checkBox.setCaminhoImagem(checkBox.getPastaAberta());
	else
		checkBox.setCaminhoImagem(checkBox.getPastaFechada());
		
	return checkBox;		
}
/**
 * @param no javax.swing.tree.DefaultMutableTreeNode
 */
private void habilitaNo(DefaultMutableTreeNode no, boolean valor) {
	// Nodes whose user object is not an OpcaoAcesso, such as a plain root, are left unchanged.
	if (no.getUserObject() instanceof OpcaoAcesso) {
		OpcaoAcesso option = (OpcaoAcesso)no.getUserObject();
		
		option.setHabilitado(valor);

		if(option.isPrecisaLimite()){
			this.defineLimite(option);
		}		
	}						
}
public boolean isCellEditable(java.util.EventObject event) {
	return getCelulaEditavel();
}
/**
 * Ao habilitar, habilita também os pais; aplica o valor ao nó e a todos os filhos.
 */
private void processaNo(DefaultMutableTreeNode no, boolean valor) {

	// Enabling walks every ancestor up to the root, so a child can never be enabled under a
	// disabled parent.
	if(valor)
	{
		if(no.getParent() != null)
		{
			DefaultMutableTreeNode novoPai = (DefaultMutableTreeNode)no.getParent();	

			while(novoPai != null)
			{
				habilitaNo(novoPai, valor);

				if(novoPai.getParent() != null)
					novoPai = (DefaultMutableTreeNode)novoPai.getParent();	
				else
					novoPai = null;
			}
		}
	}
	
	habilitaNo(no, valor);

	// The subtree gets the same value recursively, which makes every descendant follow the edited
	// node.
	if(!no.isLeaf())
	{
		for(int i = 0; i < no.getChildCount(); i++)
		{
			Object obj2 = no.getChildAt(i);
			DefaultMutableTreeNode novoNo = (DefaultMutableTreeNode) obj2;
			processaNo(novoNo, valor);
		}
		
		arvore.revalidate();
	}
}
/**
 * Ao desabilitar, desabilita o pai quando nenhum outro filho dele está habilitado.
 */
private void processaNo2(DefaultMutableTreeNode no, boolean valor) {

	// Only disabling propagates upward. When enabling, this method does nothing.
	if(!valor)
	{		
		if(no.getParent() != null)
		{
			//Pega o pai
			DefaultMutableTreeNode novoPai = (DefaultMutableTreeNode)no.getParent();

			//Pega o numero de filhos do pai
			int filhos = novoPai.getChildCount();
			
			boolean achou = false;	
			int i = 0;		
			
			if(novoPai != null)
			{
				//Pega todos os filhos do novoPai
				while( !achou && (i < filhos))
				{									
					DefaultMutableTreeNode filhinho = (DefaultMutableTreeNode) novoPai.getChildAt(i);
			
					// Each sibling's user object is cast to OpcaoAcesso, so all children of the
					// parent are assumed to hold one.
					if( !filhinho.equals(no) && (filhinho.getLevel() == no.getLevel()))	
					{										
						OpcaoAcesso op = (OpcaoAcesso) filhinho.getUserObject();
						
						//verifica se achou uma opção que está habilitada
						if(op.isHabilitado())															
							achou = true;										
					}
					i++;
				}
									
				// If no other sibling is enabled, the parent is turned off and the same check is
				// repeated one level higher.
				if(!achou)
				{
					habilitaNo(novoPai, valor);
					processaNo2(novoPai, valor);				
				}
			}
		}		
	}	
}
/**
 * Não faz nada; os listeners não são registrados.
 * @param list javax.swing.event.CellEditorListener
 */
public void removeCellEditorListener(CellEditorListener list) {
	;
}
/**
 * Define se a célula pode ser editada.*/
public void setCelulaEditavel(boolean valor) {
	this.celulaEditavel = valor;
}
public boolean shouldSelectCell(java.util.EventObject event) {
	return true;
}
/**
 * Sempre recusa encerrar a edição.
 */
public boolean stopCellEditing() {
	// Returning false means JTree will not end editing through this editor.
	return false;
}
}
