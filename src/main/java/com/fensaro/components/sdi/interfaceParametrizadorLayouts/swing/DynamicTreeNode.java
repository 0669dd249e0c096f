package com.fensaro.components.sdi.interfaceParametrizadorLayouts.swing;

import com.fensaro.info.sdi.layouts.CampoArquivo;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Esta é a classe que encapsula um No(vide classe No), e cujas instâncias aparecerão na JTree.
 * Na verdade ela apenas encapsula e disponibiliza uma interface (DefaultMutableTreeNode) para que os objetos No possam ser usados na arvore.
 * 
 */
public class DynamicTreeNode extends DefaultMutableTreeNode {
    private Object no;
    protected boolean hasLoaded;

    /**
     * DynamicTreeNode construtor, recebendo um parâmetro do tipo "Object". O método interno  super((Object)no) chama o contrutor de DefaultMutableTreeNode (super), que armazena uma variavel "Object" no atributo userObject da classe DefaultMutableTreeNode.
     * 
     * @param no
     */
    public DynamicTreeNode(Object no) 
    {
        // The same object is stored both as userObject and in the no field; later setUserObject
        // calls do not update no, so getNo and isLeaf keep the original object.
        super((Object) no);
        this.no = no;
    }

    /**
     * Retorna o número de filhos do nó.
     * 
     * @return
     */
    public int getChildCount() 
    {
        return (super.getChildCount());
    }

    /**
     * Retorna o nó
     * @return
     */
    public No getNo() 
    {
    	No res = null;
        try {
             // Returns null when the wrapped object is not a No, because the ClassCastException is
             // swallowed.
             res = (No)no;
        }
        catch(Exception e) 
        {
        	
        }
        return(res);
    }

    public boolean isLeaf() 
    {
        // Tests the wrapped object itself, not its content, so a node wrapping a No that holds a
        // CampoArquivo is not reported as a leaf by this check.
        return(no instanceof CampoArquivo);
    }

    /**
     * Insere um filho com o mesmo objeto e marca o nó como carregado.
     */
    public void loadChildren() 
    {
        // The child wraps the same object as this node and goes at index 0; each call adds another
        // child.
        DynamicTreeNode newNode = new DynamicTreeNode(no);
        insert(newNode, 0);
        hasLoaded = true;
    }
}
