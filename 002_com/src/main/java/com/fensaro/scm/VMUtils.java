package com.fensaro.scm;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.util.LinkedList;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JTextArea;

/**
 *  Classe com os métodos utilitários gerais do VM.
 *
 */
public class VMUtils{
    private static Vector tempFilesVector = null;


    /**
     *  Adiciona um arquivo temporario no vetor
     *
     */
    private static void addTempFile(File tempFile){
        if (tempFilesVector == null)
            tempFilesVector = new Vector();
        tempFilesVector.addElement(tempFile);
    }

    /**
     *  Cria uma lista de pastas.
     *
     *  @param  folders String[] - Array de Strings contendo os paths completos das pastas.
     */
    public static void createFolders(String[] folders){
        for (int i = 0; i < folders.length; i++)
        {
            File f = new File(folders[i]);
            if (!f.canRead())
            {
                String[] paths = getPaths(f.getAbsolutePath());
                String completePath = new String();
                for (int j = 0; j < paths.length; j++)
                {
                    if (j == 0)
                    {
                        completePath = paths[0];
                    }
                    else
                    {
                        completePath = completePath + System.getProperty("file.separator") + paths[j];
                    }
                    File currFile = new File(completePath);
                    if (!currFile.canRead())
                    {
                        currFile.mkdir();
                    }
                }
                f.mkdir();
            }
        }
    }

    /**
     * Cria um arquivo temporário com o prefixo e sufixo informados e devolve um
     * descritor com o mesmo nome no diretório temporário do VM. Ambos ficam
     * registrados na lista de arquivos temporários (ver flushTempFiles).
     *
     * @param prefix String - Prefixo do nome do arquivo temporário
     * @param suffix String - Sufixo do nome do arquivo temporário
     *
     * @return   O descritor do arquivo temporário
     *
     * @exception IOException  Ocorre quando um erro ocorre durante a criação do arquivo temporário
     */
    public static java.io.File createTempFile(java.lang.String prefix,java.lang.String suffix)
                                                                                       throws java.io.IOException{
        File f = createWindowsTempFile(prefix, suffix);
        String relativeTempFilePath = f.getName();
        String tempFile = VMConstants.getTempDir() + System.getProperty("file.separator") + relativeTempFilePath;
        File file = new File(tempFile);
        addTempFile(file);
        return file;
    }
    /**
     *  Cria um arquivo temporario no diretorio temporario do sistema e o registra
     *  na lista de arquivos temporarios.
     *
     */
    public static File createWindowsTempFile(String prefix, String suffix) throws IOException{
        File f = File.createTempFile(prefix, suffix);
        addTempFile(f);
        return f;
    }

    /**
     *  Devolve os arquivos temporarios registrados e zera o vetor.
     *
     */
    public static File[] flushTempFiles(){
        if (tempFilesVector == null)
            return new File[0];
        File[] tempFiles = new File[tempFilesVector.size()];
        tempFilesVector.copyInto(tempFiles);
        tempFilesVector = null;
        return tempFiles;
    }

    /**
     * Quebra um caminho completo em seus elementos, usando o separador de
     * arquivos do sistema.
     *
     * @param elementName String - Nome completo do elemento desejado
     *
     */
    public static String[] getPaths(String elementName){
        Vector paths = new Vector();
        StringTokenizer parser = new StringTokenizer(elementName, System.getProperty("file.separator"));
        while (parser.hasMoreTokens())
            paths.add(parser.nextToken());
        String[] pathsArray = new String[paths.size()];
        paths.copyInto(pathsArray);
        return pathsArray;
    }


    /**
     * Cria um log de um erro ocorrido no sistema.
     * @param e Expcetion - erro ocorrido.
     */
    public static void log(Exception e){
        e.printStackTrace();
    }


    /**
     *
     * @param msg String - mensagem a ser enviada para saida apropriada
     */
    public static void log(String msg){
        System.out.println(msg);
    }

    /**
     * Exibe uma mensagem de erro para o usuário na saída devida.
     * @param msg String - mensagem de erro a ser exibida.
     */
    public static void showError(String msg){
        System.out.println(msg);
    }

    /**
     * Exibe uma mensagem de informação ao usuário na saída devida
     * @param msg String - mensagem a ser exibida
     */
    public static void showMessage(String msg){
        System.out.println(msg);
    }
    /**
     * Exibe uma mensagem de informação ao usuário na saída devida
     * @param msg StringBuffer - mensagem  a ser exibida
     */
    public static void showMessage(StringBuffer msg){
        showMessage(msg.toString());
    }
    /**
     * Exibe a mensagem em uma janela modal e encerra o programa quando ela é fechada.
     */
    public static void showModalMessageAndExitProgram(String message){
        JDialog f = new JDialog();
        f.getContentPane().setLayout(new BorderLayout());
        f.setSize(500, 200);
        f.setLocation(300, 300);
        JTextArea l = new JTextArea();
        l.setText(message);
        l.setEditable(false);

        JButton b = new JButton("Fechar");
        b.addActionListener(new ActionListener(){

            public void actionPerformed(ActionEvent ae){
                System.exit(0);
            }
        });
        f.addWindowListener(new WindowAdapter(){
            public void windowClosing(WindowEvent we){
                System.exit(0);
            }
        });
        l.setForeground(Color.red);
        f.getContentPane().add(l, BorderLayout.CENTER);
        f.getContentPane().add(b, BorderLayout.SOUTH);
        f.setModal(true);
        f.show();
        f.toFront();
    }




    /**
     *  Apaga o arquivo ou diretorio informado, incluindo todo o seu conteudo.
     *
     */
    public static boolean recursiveDelete(File file){
        File[] list = file.listFiles();

        boolean b = true;
        if (!file.isFile())
        {
          if (list != null)
          {
            for (int i = 0; i < list.length; i++)
            {

              b =   recursiveDelete(list[i]);

            }
          }
            b = file.delete();
            return  b;
        }
        b = file.delete();
        return b;

    }




    /**
     * Metodo que retorna em uma lista encadeada todos os arquivos dentro de um determinado diretorio.
     *
     * @param  file File que representa o diretorio que se deseja pesquisar
     *
     * @return LinkedList com os arquivos.
     *
     */
    public static LinkedList recursiveDir(File file){
        LinkedList list = new LinkedList();

        LinkedList list2 = recursiveDir(file, list);


        return list2;
    }

    /**
     *  Metodo privado que faz o trabalho da tarefa.
     *
     */
    private static LinkedList recursiveDir(File file, LinkedList listPaths){
        File[] list = file.listFiles();

        if (!file.isFile())
        {

          if (list != null)
          {
            for (int i = 0; i < list.length; i++)
            {

                recursiveDir(list[i], listPaths);
            }
          }

          return listPaths;


        }

        listPaths.add(file);
        return listPaths;
    }


}
